/*
 * Maps one layer entry of a project's JSON, with each field bound by Gson to a fixed key. Because
 * every parameter has a default, Kotlin also generates a no-argument constructor, so keys missing
 * from the input keep these defaults. As a data class it has value-based equals and hashCode, and
 * ZipProject's equality relies on these when it compares its layers list.
 */
package gartevo.sketchar.projects.projects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ZipLayer(
        @Expose @SerializedName("id") val id: String = "",
        @Expose @SerializedName("name") val name: String? = null,
        @Expose @SerializedName("filename") val filename: String = "",
        @Expose @SerializedName("hidden") val hidden: Boolean = false,
        @Expose @SerializedName("alpha") val alpha: Float = 1f,
        @Expose @SerializedName("blend") val blend: String? = null,
        @Expose @SerializedName("alpha_lock") val alpha_lock: Boolean? = null,
        @Expose @SerializedName("clipped") val clipped: Boolean? = null,
        @Expose @SerializedName("locked") val locked: Boolean? = null
)
