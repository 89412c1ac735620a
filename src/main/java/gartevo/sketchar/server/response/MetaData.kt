/*
 * Nullable fields mapped from the JSON keys total, limit, offset and hash; each defaults to null,
 * so a missing key leaves its value null.
 */
package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetaData(
        @Expose @SerializedName("total") var total: Int? = null,
        @Expose @SerializedName("limit") var limit: Int? = null,
        @Expose @SerializedName("offset") var offset: Int? = null,
        @Expose @SerializedName("hash") var hash: String? = null
)
