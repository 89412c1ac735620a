/*
 * Wraps a list of achievements under the JSON key data, extending BaseResponseWithError.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

/**
 * data defaults to null, so a reply without that key leaves it null.
 */
data class AchievementsResponse (
    @Expose
    @SerializedName("data")
    val data: List<AchievementsData>?= null
) :
    BaseResponseWithError()
