/*
 * Runs image improvement for a newly taken photo and reports the outcome to the view model.
 * Publishing is enabled up front. When an improved Uri comes back, it is handed to onPhotoTaken. A
 * null result or an exception turns publishing back off.
 */
package gartevo.sketchar.brushresult

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger

class ImprovePhotoCoroutine(
    private val viewModel: BrushResultViewModel,
    private val imageUri: android.net.Uri
) {
    suspend fun run() {
        viewModel.setPublishEnabled(true)
        try {
            // Improve the photo
            val improvedUri = withContext(Dispatchers.IO) {
                // The file decoding and PNG writing run on Dispatchers.IO, and this coroutine
                // suspends until the Uri or null is ready.
                ImproveImageCoroutine(viewModel, imageUri).run()
            }

            if (improvedUri != null) {
                viewModel.onPhotoTaken(improvedUri)
                TimberLogger.logDebug("BrushResultViewModel", "Photo improved successfully")
            } else {
                TimberLogger.logWarning("BrushResultViewModel", "Failed to improve photo")
                viewModel.setPublishEnabled(false)
            }

        } catch (e: kotlin.Exception) {
            TimberLogger.logException("Error improving photo", e)
            viewModel.setPublishEnabled(false)
        }
    }
}
