/*
 * Turns a pending face analysis into a function from a source bitmap to a background job. The job
 * applies the style crop to the analysis result. It runs in the view model's scope on the default
 * dispatcher. When no analysis is pending, invoking it starts nothing and returns null.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import gartevo.sketchar.pictureedit.crop.SketchCrop
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis

private class FacesCropLauncher(
    private val faces: Deferred<SketchAnalysis>?,
    private val model: SketchifyViewModel,
    private val newCrop: SketchCrop,
    private val full: Bitmap,
) : (Bitmap) -> Deferred<SketchAnalysis>? {
    override fun invoke(source: Bitmap): Deferred<SketchAnalysis>? =
        faces?.let { curFaces ->
            model.viewModelScope.async(Dispatchers.Default) {
                // The await happens inside the async block, so invoke returns at once and only the
                // job waits for the analysis.
                applyStyleCrop(curFaces.await(), newCrop, full, source)
            }
        }
}
