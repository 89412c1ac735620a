/*
 * Request body for a claim against a source, serialized by Gson under snake_case names, with
 * source_type defaulting to "contest_entry" and the other fields to null.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Claim(

    @SerializedName("author_id")
    @Expose
    var author_id: Long? = null,

    @SerializedName("source_id")
    @Expose
    var source_id: Long? = null,

    @SerializedName("source_type")
    @Expose
    var source_type: String? = "contest_entry",

    @SerializedName("reason")
    @Expose
    var reason: String? = null
)
