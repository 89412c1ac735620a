/*
 * Works out how a drawing screen starts from its launch Bundle and a project unpacked into the
 * cache directory. Building the helper already loads the project, because the init block asks for
 * the lesson id, which unzips on first use. Each getter takes a value from the Bundle first, then
 * falls back to the unpacked project's template, then to a fixed default. loadSavedProject gives
 * the template and thumbnail files fixed names so getTemplatePath can point at them.
 */
package gartevo.sketchar.draw.helper

import android.os.Bundle
import com.orhanobut.hawk.Hawk
import java.io.File
import gartevo.sketchar.projects.projects.ZipHelper
import gartevo.sketchar.projects.projects.ZipProject

class LoadProjectHelper(
  val cacheDir: File,
  val intentBundle: Bundle
)
{
  var zipProject: ZipProject? = null
  lateinit var from: String

  /**
   * Branch order matters: a lesson id wins over a sketch id, which wins over the origin string,
   * and only those first two branches also store an id.
   */
  init {
    from = intentBundle.getString("extra_origin", "")
    // Remember what is being drawn so the rating prompt after drawing can refer to it
    when {
      getLessonId() > 0L -> {
        Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
        Hawk.put("extra_rating_after_draw_type", from)
        Hawk.put("extra_rating_after_draw_id", getLessonId())
      }
      getSketchId() > 0L -> {
        Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
        Hawk.put("extra_rating_after_draw_type", "sketch")
        Hawk.put("extra_rating_after_draw_id", getSketchId())
      }
      from == "ai_portrait" -> {
        Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
        Hawk.put("extra_rating_after_draw_type", "ai_portrait")
      }
      from == "upload" -> {
        Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
        Hawk.put("extra_rating_after_draw_type", "upload")
      }
      else -> {
        Hawk.put("extra_rating_after_draw_ar", "ar_drawing")
        Hawk.put("extra_rating_after_draw_type", "project")
      }
    }
  }

  /**
   * With no "opacity" in the Bundle and no template, the result is 0.31f; a template supplies its
   * own alpha instead.
   */
  fun getOpacity(): Float = intentBundle.getFloat(
    "opacity",
    if (zipProject != null && zipProject!!.template != null) zipProject!!.template!!.alpha else 0.31f
  )

  /**
   * Returns -1 when project_version is above the supported one, leaving zipProject set and no
   * files renamed; a missing version counts as 1.
   */
  fun loadSavedProject() :Int {
    zipProject = ZipHelper.unzipProjectJson(cacheDir, getProjectName())

    if ((zipProject?.project_version ?: 1) > ZipHelper.LAST_SUPPORTED_PROJECT_VERSION) {
      return -1
    }
    if (zipProject?.template?.template_filename!=null) {
      // Renaming to fixed names lets getTemplatePath build its path without the project's own
      // filename; a file already called template.png is left as it is.
      File(cacheDir.path + File.separator, zipProject!!.template!!.template_filename!!)
        .takeIf { it.name != "template.png" }?.let { it.renameTo(File(cacheDir.path + File.separator, "template.png")) }
    }
    if (zipProject?.thumb_filename!=null) {
      File(cacheDir.path + File.separator, zipProject!!.thumb_filename!!)
        .takeIf { it.name != "thumb.png" }?.let { it.renameTo(File(cacheDir.path + File.separator, "thumb.png")) }
    }
    // When nothing was unzipped, the project is built from the Bundle so the getters' !! on
    // zipProject has an object to use.
    if (zipProject==null){
      zipProject = ZipProject.fromBundle(intentBundle)
    }
    return 0
  }

  /**
   * Loads at most once per helper while zipProject stays non-null; each getter that reads the
   * template calls this first.
   */
  private fun unzipIfNeeded() {
    if (zipProject==null) loadSavedProject()
  }

  fun getSchoolCurrentStep(): Int {
    unzipIfNeeded()

    return intentBundle.getInt("extra_school_current_step", if (zipProject!!.template!=null) zipProject!!.template!!.lesson_step_index ?: -1 else -1)
  }

  // A lesson made on the device (local steps) has no lesson id; the start marks it as school mode.
  fun getSchoolMode(): Boolean = getLessonId() > 0L || intentBundle.getBoolean("extra_school_mode", false)

  /**
   * The default of 0 means no lesson, which matches the > 0 checks in init and getSchoolMode.
   */
  fun getLessonId(): Long {
    unzipIfNeeded()
    return intentBundle.getLong("extra_school_lesson_id", if (zipProject!!.template!=null) zipProject!!.template!!.lesson_id ?: 0L else 0L)
  }

  fun getSketchId(): Long {
    unzipIfNeeded()
    // The default here is -1, unlike getLessonId, but callers only test > 0, so both defaults mean
    // none.
    return intentBundle.getLong("extra_sketch_id", if (zipProject!!.template!=null) zipProject!!.template!!.sketch_id ?: -1L else -1L)
  }

  fun getProjectFilename(): String? = intentBundle.getString("image_existing")

  private fun isEmptySketch() :Boolean {
    unzipIfNeeded()
    // An empty sketch is assumed when the project template names no file, unless the Bundle says
    // otherwise.
    return intentBundle.getBoolean("exttra_empty_sketch", zipProject?.template?.template_filename==null)
  }

  fun getProjectName(): String = getProjectFilename() ?: ""

  /**
   * Once a project exists, only its template filename decides the path; the Bundle's empty-sketch
   * flag is read only when zipProject is null.
   */
  fun getTemplatePath(): String = if (zipProject==null) {
    if (isEmptySketch()) cacheDir.path + File.separator + "empty_template.png"
    else cacheDir.path + File.separator + "template.png"
  } else if (zipProject?.template?.template_filename!=null) cacheDir.path + File.separator + "template.png" else cacheDir.path + File.separator + "empty_template.png"

}
