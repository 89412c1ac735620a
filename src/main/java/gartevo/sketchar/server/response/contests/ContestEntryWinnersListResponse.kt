/*
 * Wraps a list of winner records, each pairing an id with an Entry, under the data key, plus
 * meta_data, on top of BaseResponseWithError.
 */
package gartevo.sketchar.server.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData

data class ContestEntryWinnersListResponse(
    @Expose
    @SerializedName("meta_data")
    var meta_data: MetaData? = null,

    @Expose
    @SerializedName("data")
    var data: List<ContestEntryWinnersData>? = null,
) : BaseResponseWithError() {

}
