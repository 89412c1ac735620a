package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.pictureedit.crop.SketchCrop

// Renders the crop of [full] on the default dispatcher, off the main thread.
private suspend fun cropOffloadCoroutine(
    newCrop: SketchCrop,
    full: Bitmap,
): Bitmap = withContext(Dispatchers.Default) {
    // Rendering a crop of up to 1600 px here keeps it from blocking the caller's thread.
    cropResizeCoroutine(newCrop, full)
}
