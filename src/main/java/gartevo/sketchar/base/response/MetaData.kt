/*
 * Paging-style metadata with total, limit, offset and a hash string; every field is mutable and
 * defaults to null.
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetaData(
    @Expose @SerializedName("total")
    var total: Int? = null,

    @Expose @SerializedName("limit")
    var limit: Int? = null,

    @Expose @SerializedName("offset")
    var offset: Int? = null,

    @Expose @SerializedName("hash")
    var hash: String? = null
)
