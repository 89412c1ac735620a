package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/**
 * Renders a painted bitmap from a [SketchResult].
 */
interface SketchPainter {
    /**
     * This method is required. renderFace falls back to it, so every face gets the full render
     * unless renderFace is overridden.
     */
    suspend fun render(result: SketchResult): Bitmap

    /**
     * Renders the portrait for one face. The default implementation falls
     * back to [render].
     */
    suspend fun renderFace(result: SketchResult, face: SketchFace): Bitmap = render(result)
}
