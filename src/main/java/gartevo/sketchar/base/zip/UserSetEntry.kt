/*
 * Gson-serialisable record of a user set's id, title and sort position, each defaulting to empty
 * or zero.
 */
package gartevo.sketchar.base.zip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserSetEntry(
    @Expose @SerializedName("id") val id: String = "",
    @Expose @SerializedName("title") val title: String = "",
    @Expose @SerializedName("sortPosition") val sortPosition: Int = 0,
)
