/*
 * Saves the bitmap into the cache directory on the IO dispatcher, then clears the view model's
 * processing flag, then emits a sketch edit navigation event only when a path came back.
 */
package gartevo.sketchar.sketches

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import gartevo.sketchar.navigation.NavAction

internal class ProcessBitmapContinuation(
    private val model: SketchSectionViewModel,
    private val sketchId: Long,
    private val cacheDir: File,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        val sketchPath = withContext(Dispatchers.IO, BitmapSaveJob(cacheDir, bitmap, null))

        // The flag is cleared before the path is checked, so a save that yields null still ends
        // the processing state.
        model.state.update { it.copy(isProcessing = false) }

        if (sketchPath != null) {
            model._navigationEvents.emit(NavAction.SketchEdit(sketchPath, sketchId))
        }
    }
}
