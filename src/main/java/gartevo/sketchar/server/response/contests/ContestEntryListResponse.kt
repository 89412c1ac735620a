/*
 * Holds a parsed list of contest entries that extends BaseResponseWithError, with the JSON keys
 * meta_data and data mapped to nullable fields that stay null when absent.
 */
package gartevo.sketchar.server.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData

data class ContestEntryListResponse(
    @Expose
    @SerializedName("meta_data")
    var meta_data: MetaData? = null,

    @Expose
    @SerializedName("data")
    var data: List<Entry>? = null,
) : BaseResponseWithError()
