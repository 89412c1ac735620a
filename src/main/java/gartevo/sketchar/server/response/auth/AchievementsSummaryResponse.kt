/*
 * Wraps one achievement summary under the JSON key data, extending BaseResponseWithError.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

/**
 * data is null until Gson fills it, so readers must handle its absence.
 */
class AchievementsSummaryResponse (
    @Expose
    @SerializedName("data")
    val data: AchievementsSummary?= null
) :
    BaseResponseWithError()
