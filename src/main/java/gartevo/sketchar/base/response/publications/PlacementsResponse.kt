/*
 * Gson response model that holds the list of placement entries under the JSON key `data` and
 * extends BaseResponseWithError.
 */
package gartevo.sketchar.base.response.publications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

/**
 * When the JSON has no `data` key, `data` stays null rather than becoming an empty list.
 */
data class PlacementsResponse(
    @Expose
    @SerializedName("data")
    var data: List<PlacementData>? = null,
) : BaseResponseWithError()
