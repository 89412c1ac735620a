/*
 * Reads drawing-session inputs from an intent Bundle and falls back to values from a project
 * loaded out of the cache directory. Construction stores in Hawk what kind of drawing a later
 * rating refers to. The init block calls getSchoolLessonId, so the project is loaded during
 * construction. loadZipProject also renames the project's template and thumbnail files to fixed
 * names, which getTemplatePath relies on. Intent extras always take precedence over the project's
 * template values.
 */
package gartevo.sketchar.draw.helper

import android.os.Bundle
import android.os.Parcelable
import com.orhanobut.hawk.Hawk
import java.io.File
import gartevo.sketchar.projects.projects.ProjectZipHelper
import gartevo.sketchar.projects.projects.ZipProject

class DrawRatingHelper(private val cacheDir: File, private val intentBundle: Bundle) {

    var zipProject: ZipProject? = null
        private set

    lateinit var from: String

    init {
        // A missing origin becomes an empty string, which matches neither origin branch below.
        from = intentBundle.getString("extra_origin", "")

        // Branch order sets priority. For example, with lesson id 5 and sketch id 3, the type
        // stored is the origin and the id stored is 5.
        when {
            getSchoolLessonId() > 0 -> {
                // rating for school
                Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
                // For school lessons the stored type is the origin string itself, not a fixed
                // label.
                Hawk.put("extra_rating_after_draw_type", from)
                Hawk.put("extra_rating_after_draw_id", getSchoolLessonId())
            }
            getSketchId() > 0 -> {
                // rating for sketch
                Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
                Hawk.put("extra_rating_after_draw_type", "sketch")
                Hawk.put("extra_rating_after_draw_id", getSketchId())
            }
            // This branch and the upload branch store no id.
            from == "ai_portrait" -> Hawk.put("extra_rating_after_draw_ar", "ar_drawing").also {
                Hawk.put("extra_rating_after_draw_type", "ai_portrait")
            }
            from == "upload" -> Hawk.put("extra_rating_after_draw_ar", "ar_drawing").also {
                Hawk.put("extra_rating_after_draw_type", "upload")
            }
            else -> {
                // rating for project
                Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
                Hawk.put("extra_rating_after_draw_type", "project")
            }
        }
    }

    fun getSchoolLessonId(): Long {
        if (zipProject == null) {
            loadZipProject()
        }
        // The extra wins. Otherwise the template's lessonId is used, or 0 when there is no
        // template.
        return intentBundle.getLong("extra_school_lesson_id", zipProject!!.template?.lessonId ?: 0L)
    }

    /**
     * Does not load the project itself, so it depends on the load already done in init. The
     * default is 0.31.
     */
    fun getOpacity() =
        intentBundle.getFloat("opacity", zipProject?.template?.alpha ?: 0.31f)

    fun getExistingImage() = intentBundle.getString("image_existing")

    fun getSchoolCurrentStep(): Int {
        if (zipProject == null) {
            loadZipProject()
        }
        return intentBundle.getInt(
            "extra_school_current_step",
            zipProject!!.template?.lessonStepIndex ?: -1
        )
    }

    /**
     * A missing steps list counts as false.
     */
    fun getHasSchoolSteps() =
        getSchoolLessonId() > 0 || intentBundle
            .getParcelableArrayList<Parcelable>("extra_school_steps_objects")
            ?.isNotEmpty() ?: false

    fun getSketchId(): Long {
        if (zipProject == null) {
            loadZipProject()
        }
        // Gives -1 when no sketch id is available.
        return intentBundle.getLong("extra_sketch_id", zipProject!!.template?.sketchId ?: -1L)
    }

    fun getTemplatePath(): String {

        // The empty-sketch extra is consulted only on this first-load path. Its default is whether
        // the template has no filename. Later calls look at the template alone.
        if (zipProject == null) {
            loadZipProject()
            return if (intentBundle.getBoolean(
                    "exttra_empty_sketch",
                    zipProject?.template?.templateFilename == null
                )
            ) {
                "${cacheDir.path}${File.separator}empty_template.png"
            } else {
                "${cacheDir.path}${File.separator}template.png"
            }
        }

        // Only builds the path; it does not check that the file exists.
        return if (zipProject?.template?.templateFilename == null) {
            "${cacheDir.path}${File.separator}empty_template.png"
        } else {
            "${cacheDir.path}${File.separator}template.png"
        }
    }

    // Returns 0 on success, -1 if the project version is not supported.
    fun loadZipProject(): Int {
        zipProject = ProjectZipHelper.loadProject(cacheDir, getExistingImage() ?: "")

        // A project with no version is checked as version 1.
        if (ProjectZipHelper.isSupportedVersion(zipProject?.projectVersion ?: 1)) {
            zipProject?.template?.templateFilename?.let {
                val file = File("${cacheDir.path}${File.separator}", it)
                // Renaming puts the template under the fixed name that getTemplatePath returns.
                if (file.name != "template.png") {
                    file.renameTo(File("${cacheDir.path}${File.separator}", "template.png"))
                }
            }

            zipProject?.thumbFilename?.let {
                val file = File("${cacheDir.path}${File.separator}", it)
                if (file.name != "thumb.png") {
                    file.renameTo(File("${cacheDir.path}${File.separator}", "thumb.png"))
                }
            }

            // fall back to the project data passed in the intent
            if (zipProject == null) {
                zipProject = ZipProject.fromBundle(intentBundle)
            }

            return 0
        } else {
            // On an unsupported version, the loaded project stays in zipProject and no files are
            // renamed.
            return -1
        }
    }
}
