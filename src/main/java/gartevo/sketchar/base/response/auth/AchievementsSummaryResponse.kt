/*
 * Wraps an AchievementsSummary under data, null if the key is absent, plus the fields of
 * BaseResponseWithError.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

class AchievementsSummaryResponse(@Expose @SerializedName("data") val data: AchievementsSummary? = null): BaseResponseWithError()
