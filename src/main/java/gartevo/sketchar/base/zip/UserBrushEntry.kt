/*
 * Gson-serialisable record that places a brush, identified by its local id, in a set at a given
 * sort position.
 */
package gartevo.sketchar.base.zip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserBrushEntry(
    @Expose @SerializedName("localId") val localId: String = "",
    @Expose @SerializedName("setId") val setId: String = "",
    @Expose @SerializedName("sortPosition") val sortPosition: Int = 0,
)
