/*
 * Gson model of a project's template: its file, optional lesson and sketch links, overlay
 * placement (alpha, scale, rotation, shift) and optional sketchify data.
 */
package gartevo.sketchar.projects.projects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin provides a no-arg constructor and fields missing from
 * the JSON keep these defaults, for example alpha 0.31.
 */
data class ZipTemplate(
    @Expose @SerializedName("template_filename") var template_filename: String = "",
    @Expose @SerializedName("lesson_id") var lesson_id: Long? = null,
    @Expose @SerializedName("lesson_step_index") var lesson_step_index: Int? = null,
    @Expose @SerializedName("sketch_id") var sketch_id: Long? = null,
    @Expose @SerializedName("alpha") var alpha: Float = 0.31f,
    @Expose @SerializedName("scale") var scale: Float = 1.0f,
    @Expose @SerializedName("rotation") var rotation: Float? = null,
    @Expose @SerializedName("shift_x") var shift_x: Float? = null,
    @Expose @SerializedName("shift_y") var shift_y: Float? = null,
    @Expose @SerializedName("sketchify") var sketchify: ZipSketchify? = null
)
