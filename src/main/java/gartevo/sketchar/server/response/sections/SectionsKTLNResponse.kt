/*
 * Wraps a sections listing in read-only properties: Gson fills meta_data and the list of Datum
 * items, each of which may embed its Section.
 */
package gartevo.sketchar.server.response.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData

data class SectionsKTLNResponse(
    @Expose
    @SerializedName("meta_data")
    val meta_data: MetaData? = null,

    @Expose
    @SerializedName("data")
    val data: List<Datum>? = null
) : BaseResponseWithError(null)
