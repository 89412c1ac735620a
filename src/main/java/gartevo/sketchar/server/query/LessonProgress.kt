/*
 * Gson-mapped record of whether one lesson or sketch entity is completed, identified by type and
 * numeric id.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LessonProgress(
    @Expose @SerializedName("entity_type") val entity_type: String,
    @Expose @SerializedName("entity_id") val entity_id: Long,
    @Expose @SerializedName("completed") val completed: Boolean,
) {
    /**
     * These are the two entity_type strings defined here; the constructor accepts any string, so
     * callers must pass one of them.
     */
    companion object {
        const val LESSON = "lessons"
        const val SKETCHES = "sketches"
    }
}
