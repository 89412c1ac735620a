/*
 * Holds the arguments of one render so the work can run later as a single call that returns the
 * finished bitmap.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.graphics.Bitmap
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SketchMode

/** Body of the [GlSketchRenderer] render coroutine: runs the render synchronously. */
internal class RenderContinuation(
    private val renderer: GlSketchRenderer,
    private val source: Bitmap,
    private val look: SketchMode,
    private val intensity: Float,
    private val analysis: SketchAnalysis,
    private val maxSide: Int,
) {
    /**
     * Passes every argument unchanged and blocks the calling thread until renderBlocking returns;
     * each call renders again.
     */
    fun run(): Bitmap =
        renderer.renderBlocking(source, look, intensity, analysis, maxSide)
}
