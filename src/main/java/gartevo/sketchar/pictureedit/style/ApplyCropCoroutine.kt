/*
 * Waits for a pending sketch analysis, then remaps its faces, masks and bitmaps into the frame of
 * a new crop.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.Deferred
import gartevo.sketchar.pictureedit.crop.SketchCrop
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis

suspend fun applyCropCoroutine(
    deferred: Deferred<SketchAnalysis>,
    newCrop: SketchCrop,
    full: Bitmap,
    source: Bitmap
): SketchAnalysis {
    val old = deferred.await()
    // Full dimensions normalize the old analysis coordinates, and source dimensions size the
    // remapped output.
    return remapSketch(
        old, newCrop,
        full.width, full.height,
        source.width, source.height
    )
}
