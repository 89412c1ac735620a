/*
 * Builds a drawing-start request with the result image path from a state snapshot taken when the
 * instance was made. It asks requestCameraAccess to turn that request into an Intent, then
 * launches it through the activity's onDrawLauncher. A non-Intent result or a null launcher starts
 * nothing.
 */
package gartevo.sketchar.brushresult

import android.content.Intent
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.canvas.requestCameraAccess

/**
 * Launches an AR draw session with the current result image as the template.
 */
internal class DrawInArCoroutine(private val activity: BrushResultComposeActivity, private val state: BrushResultUiState) {

    suspend operator fun invoke() {

        val launcher = DrawingStartBuilder(activity.application)
        launcher.setOrigin("preview_drawing_tool")
        launcher.setOnScreen(false)
        launcher.setTemplateLocalPath(state.imageResultUri?.path);

        val intent = requestCameraAccess(launcher, activity, activity.sketchARApiKotlinBase) as? Intent
        intent?.let {
            activity.onDrawLauncher?.launch(it);
        }
    }
}
