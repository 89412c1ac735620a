/*
 * Carries a list of AchievementsData under the JSON key data, and is null when that key is
 * missing.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

data class AchievementsResponse(@Expose @SerializedName("data") val data: List<AchievementsData>? = null): BaseResponseWithError()
