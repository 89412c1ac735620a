/*
 * Builds drawing-start data from the arguments and the activity's local template path, then
 * requests camera access. The draw screen is launched only when that request returns an intent.
 */
package gartevo.sketchar.pictureedit

import android.content.Intent
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.requestCameraAccess

suspend fun openCameraCoroutine(
    activity: PictureEditActivityV2,
    from: String,
    onScreen: Boolean,
    isLocked: Boolean,
    sketchId: Long,
) {
    val launchData: Intent? = DrawingStartBuilder(activity.application).run {
        setOrigin(from)
        setOnScreen(onScreen)
        setTemplateLocalPath(activity.localTemplatePath)
        setFree(isLocked)
        setSketchId(sketchId)
        // run returns the configured builder itself, so requestCameraAccess is called on the
        // builder.
        this
    }.requestCameraAccess(activity, activity.sketchARApiKotlin)

    // A null intent or a null launcher means nothing is launched.
    launchData?.let {
        activity.onDrawLauncher?.launch(it)
    }
}
