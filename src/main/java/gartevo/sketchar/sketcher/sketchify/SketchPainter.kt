package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/**
 * Turns a [SketchResult] into the steps of a drawing lesson.
 */
interface SketchPainter {
    /**
     * This method is required. renderFace falls back to it, so every face gets the full render
     * unless renderFace is overridden.
     */
    suspend fun render(result: SketchResult): List<SketchStep>?

    /**
     * Builds the portrait lesson for one face. The default implementation falls
     * back to [render].
     */
    suspend fun renderFace(result: SketchResult, face: SketchFace): List<SketchStep>? = render(result)
}
