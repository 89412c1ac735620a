/*
 * Holds a decoded lesson listing response: Gson fills meta_data and data from the same-named JSON
 * keys, and an absent key leaves its property null.
 */
package gartevo.sketchar.server.response.schoolnet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData
import gartevo.sketchar.base.response.schoolnet.Datum

data class LessonsResponse(
    @Expose
    @SerializedName("meta_data")
    var meta_data: MetaData? = null,

    @Expose
    @SerializedName("data")
    var data: List<Datum>? = null
) : BaseResponseWithError()
