/*
 * Carries ContestData items under data and MetaData under meta_data; as a plain class rather than
 * a data class, it has no generated equals or copy.
 */
package gartevo.sketchar.server.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData

class ContestListResponse(
    @Expose
    @SerializedName("meta_data")
    var meta_data: MetaData? = null,

    @Expose
    @SerializedName("data")
    var data: List<ContestData>? = null,

    ) : BaseResponseWithError() {}
