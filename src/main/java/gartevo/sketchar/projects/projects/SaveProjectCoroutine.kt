/*
 * Saves an AR project. It builds a ZipProject from the template path, opacity, lesson, step,
 * sketch and previous project, writes it as an archive named filename, updates the project record
 * and then notifies the listener.
 */
package gartevo.sketchar.projects.projects

import android.content.Context
import gartevo.sketchar.base.SketchifySource

class SaveProjectCoroutine(
    private val helper: SaveProjectHelper,
    private val schoolMode: Boolean,
    private val filename: String,
    private val templatePath: String,
    private val opacity: Float,
    private val scale: Float,
    private val savedX: Float,
    private val savedY: Float,
    private val rotate: Float,
    private val lessonId: Long,
    private val currentStep: Int,
    private val sketchId: Long,
    private val oldZipProject: ZipProject?,
    private val sketchify: SketchifySource?,
    private val context: Context,
    private val onSavedListener: (() -> Unit)?,
) {
    /**
     * The steps run in this order. If any step throws, the exception propagates and the listener
     * is not called.
     */
    suspend fun save() {
        val zipProject = helper.configureZipProjectDefaults(
            schoolMode, templatePath, opacity, lessonId = lessonId,
            currentStep = currentStep, sketchId = sketchId,
            projectType = ProjectType.arType, oldProject = oldZipProject, sketchify = sketchify
        )
        helper.zipProject(filename, zipProject)
        helper.updateProjectRecord(context, zipProject, filename)
        onSavedListener?.invoke()
    }
}
