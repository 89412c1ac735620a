/*
 * Gson-mapped wrapper for an array of ids sent under the key entry_ids.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EntriesList(
    @Expose @SerializedName("entry_ids") var entry_ids: LongArray? = null
)
