/*
 * Holds a project's metadata as a Gson-mapped object: version and platform tags, ids, timestamps,
 * layer list and order, canvas size, background, template and video clips. On read, layers_order
 * also accepts the key layersOrder, and canvas_size is parsed through RoundingIntListAdapter.
 * Equality, hashing and toString are written by hand over all nineteen fields. fromBundle builds a
 * fresh project from Bundle extras.
 */
package gartevo.sketchar.projects.projects

import android.os.Bundle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * This is not a data class, which is why equals, hashCode and toString are spelled out below. Four
 * properties are var (challenge_contest_id, template, video_clips, next_session_index), so a
 * project can be edited after it is created.
 */
class ZipProject(

        @Expose @SerializedName("sketchar_version") val sketchar_version: String = "0",
        @Expose @SerializedName("sketchar_platform") val sketchar_platform: String = "Android",
        @Expose @SerializedName("project_version") val project_version: Int = ProjectZipHelper.WRITTEN_PROJECT_VERSION,
        @Expose @SerializedName("thumb_filename") val thumb_filename: String = "",
        @Expose @SerializedName("id") val id: Long? = null,
        @Expose @SerializedName("author_id") val author_id: Long? = null,
        @Expose @SerializedName("challenge_contest_id") var challenge_contest_id: Long? = null,
        @Expose @SerializedName("created_timestamp") val created_timestamp: Long = 0L,
        @Expose @SerializedName("updated_timestamp") val updated_timestamp: Long = 0L,
        @Expose @SerializedName("type") val type: String? = null,
        @Expose @SerializedName("medias") val medias: ArrayList<Any>? = null,
        @Expose @SerializedName("layers_order", alternate = ["layersOrder"]) val layersOrder: ArrayList<String>? = null,
        @Expose @SerializedName("layers") val layers: ArrayList<ZipLayer>? = null,
        @Expose @SerializedName("canvas_size") @JsonAdapter(RoundingIntListAdapter::class) val canvas_size: ArrayList<Int>? = null,
        @Expose @SerializedName("background") val background: Background? = null,
        @Expose @SerializedName("template") var template: ZipTemplate? = null,
        @Expose @SerializedName("selected_layer") val selected_layer: String? = null,
        @Expose @SerializedName("video_clips") var video_clips: ArrayList<ZipVideoClip>? = null,
        @Expose @SerializedName("next_session_index") var next_session_index: Int? = null
) {

    // Template takes part in equals and hashCode, so clearing it on a project held in a hash-based
    // set or map key breaks its lookup.
    fun clearTemplate() {
        this.template = null
    }

    // Equal only when every one of the nineteen fields matches under ==, where two nulls count as
    // equal and lists compare element by element in order.
    override fun equals(other: Any?): Boolean {
        // The identity check skips the field walk when both references are the same object.
        if (this === other) return true
        if (other !is ZipProject) return false
        return sketchar_version == other.sketchar_version &&
                sketchar_platform == other.sketchar_platform &&
                project_version == other.project_version &&
                thumb_filename == other.thumb_filename &&
                id == other.id &&
                author_id == other.author_id &&
                challenge_contest_id == other.challenge_contest_id &&
                created_timestamp == other.created_timestamp &&
                updated_timestamp == other.updated_timestamp &&
                type == other.type &&
                medias == other.medias &&
                layersOrder == other.layersOrder &&
                layers == other.layers &&
                canvas_size == other.canvas_size &&
                background == other.background &&
                template == other.template &&
                selected_layer == other.selected_layer &&
                video_clips == other.video_clips &&
                next_session_index == other.next_session_index
    }

    // Hashes the same fields in the same order as equals with the multiply-by-31 scheme, so equal
    // projects hash alike; a null field adds 0 and Int overflow simply wraps.
    override fun hashCode(): Int {
        var result = sketchar_version.hashCode()
        result = 31 * result + sketchar_platform.hashCode()
        // project_version is already an Int, so it is added directly without calling hashCode.
        result = 31 * result + project_version
        result = 31 * result + thumb_filename.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (author_id?.hashCode() ?: 0)
        result = 31 * result + (challenge_contest_id?.hashCode() ?: 0)
        // For a Long, hashCode folds the high and low 32 bits together, so the default timestamp
        // of 0 contributes 0.
        result = 31 * result + created_timestamp.hashCode()
        result = 31 * result + updated_timestamp.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (medias?.hashCode() ?: 0)
        result = 31 * result + (layersOrder?.hashCode() ?: 0)
        result = 31 * result + (layers?.hashCode() ?: 0)
        result = 31 * result + (canvas_size?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (selected_layer?.hashCode() ?: 0)
        result = 31 * result + (video_clips?.hashCode() ?: 0)
        result = 31 * result + (next_session_index?.hashCode() ?: 0)
        return result
    }

    // Nested values such as layers and template are rendered by their own toString.
    override fun toString() =
            "ZipProject(sketchar_version=$sketchar_version, sketchar_platform=$sketchar_platform, project_version=$project_version, thumb_filename=$thumb_filename, " +
                    "id=$id, author_id=$author_id, challenge_contest_id=$challenge_contest_id, created_timestamp=$created_timestamp, updated_timestamp=$updated_timestamp, " +
                    "type=$type, medias=$medias, layersOrder=$layersOrder, layers=$layers, canvas_size=$canvas_size, " +
                    "background=$background, template=$template, selected_layer=$selected_layer, video_clips=$video_clips, next_session_index=$next_session_index)"

    companion object {
        /**
         * Starts a new project from launch extras. Only challenge_contest_id, type and template
         * come from the bundle; every other field keeps its constructor default, such as version
         * "0", platform "Android" and timestamps 0.
         */
        fun fromBundle(bundle: Bundle): ZipProject {
            // Missing values fall back to step -1 and lesson id 0, and both go into the template
            // unchanged.
            val schoolStep = bundle.getInt("extra_school_current_step", -1)
            val schoolLessonId = bundle.getLong("extra_school_lesson_id", 0L)
            val pixel = bundle.getBoolean("extra_pixel", false)
            val emptySketch = bundle.getBoolean("exttra_empty_sketch", false)
            val sketchId = bundle.getLong("extra_sketch_id", 0L)
            // A challenge id of 0 means the project belongs to no challenge
            val challengeId = bundle.getLong("extra_challenge_id", 0L).let { if (it == 0L) null else it }
            // The pixel flag selects pxType; when the flag is absent or false the result is
            // brType.
            val type = if (pixel) ProjectType.pxType else ProjectType.brType
            // With no extras, this yields ZipTemplate("template.png", 0, -1, 0); setting the
            // empty-sketch flag leaves the project without a template.
            val template = if (emptySketch) null else ZipTemplate("template.png", schoolLessonId, schoolStep, sketchId)

            // Named arguments leave id and author_id null and the layers, canvas size and
            // background unset.
            return ZipProject(challenge_contest_id = challengeId, type = type, template = template)
        }
    }
}
