/*
 * Runs ColoringEngine.render on the source image with the given detail, color count and output
 * size. It hands the render an EnsureActiveAction so the render can throw CancellationException
 * once this scope is cancelled. It then logs the palette size and elapsed milliseconds, and
 * returns the layers unchanged.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.coloring.ColoringEngine
import gartevo.sketchar.sketcher.sketchify.coloring.ColoringLayers

// Builds the coloring layers for the source image and logs how long it took.
private fun CoroutineScope.coloringCoroutine(
    source: Bitmap,
    analysis: SketchAnalysis,
    detail: Float,
    colors: Int,
    outSide: Int,
    withFilled: Boolean,
    withNumbers: Boolean,
): ColoringLayers {
    // Uses a monotonic clock, so the logged duration ignores wall-clock changes.
    val t0 = SystemClock.elapsedRealtime()
    val layers =
        ColoringEngine.render(
            source,
            analysis,
            detail,
            colors,
            outSide,
            EnsureActiveAction(this),
            withFilledColors = withFilled,
            withNumberedTemplate = withNumbers,
        )
    val regions = layers.palette.size
    Log.d(
        "SketchifyEngine",
        "coloring $regions colors at $outSide: ${SystemClock.elapsedRealtime() - t0} ms",
    )
    return layers
}
