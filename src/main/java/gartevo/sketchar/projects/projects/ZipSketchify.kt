/*
 * Gson model of a project's sketchify settings, where exposed fields are written and read under
 * their snake_case names.
 */
package gartevo.sketchar.projects.projects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ZipSketchify(
    @Expose @SerializedName("photo_filename") var photo_filename: String = PHOTO_FILENAME,
    @Expose @SerializedName("crop") var crop: List<Float> = emptyList(),
    @Expose @SerializedName("style") var style: String = "",
    @Expose @SerializedName("face_index") var face_index: Int = 0,
    @Expose @SerializedName("intensity") var intensity: Float = 0.5f
){
    /**
     * Transient, so Gson leaves this runtime path out of both output and input.
     */
    @Transient var photoPath: String? = null

    companion object{
        const val PHOTO_FILENAME = "sketchify/source.jpg"
    }

}
