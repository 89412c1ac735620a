package gartevo.sketchar.projects.projects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One clip listed in a project's zip bundle. All fields have defaults, so
 * Kotlin generates the no-arg constructor that Gson uses.
 */
data class ZipVideoClip(
    @Expose @SerializedName("session_index")
    var session_index: Int = 0,
    @Expose @SerializedName("clip_index")
    var clip_index: Int = 0,
    @Expose @SerializedName("filename")
    var filename: String = "",
    @Expose @SerializedName("duration")
    var duration: Double = 0.0,
) {
    val sessionIndex: Int get() = session_index
    val clipIndex: Int get() = clip_index
}
