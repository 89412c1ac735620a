/*
 * Builds a drawing start request from the constructor arguments and the activity's result path. It
 * asks requestCameraAccess for an intent and launches that intent through the activity's draw
 * launcher.
 */
package gartevo.sketchar.pictureedit

import android.content.Intent
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.requestCameraAccess

internal class OpenCameraActivityCoroutine(
    private val activity: PictureEditActivity,
    private val from: String,
    private val onScreen: Boolean,
    private val isLocked: Boolean,
    private val sketchId: Long
) {

    suspend fun run() {
        val builder = DrawingStartBuilder(activity.application)
        builder.setOrigin(from)
        builder.setOnScreen(onScreen)
        builder.setTemplateLocalPath(activity.getResultPath())
        builder.setFree(isLocked)
        builder.setSketchId(sketchId)
        val intent = requestCameraAccess(builder, activity, activity.sketchARApiKotlin)
        // A result that is not an Intent, including null, launches nothing, and a null launcher
        // also skips the launch.
        if (intent is Intent) {
            activity.onDrawLauncher?.launch(intent)
        }
    }
}
