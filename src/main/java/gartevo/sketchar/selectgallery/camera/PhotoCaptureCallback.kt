/*
 * Hands a CameraX photo-save result back: a saved image's Uri goes to the caller's onFinished, and
 * a failure goes only to the helper's shared onCaptureError hook.
 */
package gartevo.sketchar.selectgallery.camera

import android.net.Uri

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logException

/** Callback for handling photo capture results */
class PhotoCaptureCallback(
    private val helper: Camera3Helper,
    private val onFinished: (Uri?) -> Unit
) : ImageCapture.OnImageSavedCallback {
    /**
     * onFinished never runs on failure; takePhoto fires this same hook when nothing is bound.
     */
    override fun onError(exc: ImageCaptureException) {
        logException("Photo capture failed: ${exc.message}", exc)
        helper.onCaptureError?.invoke()
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val savedUri = output.savedUri
        logDebug(helper.TAG, "Photo capture succeeded: $savedUri")
        onFinished(savedUri)
    }
}
