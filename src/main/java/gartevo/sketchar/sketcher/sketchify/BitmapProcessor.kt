package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/**
 * Pre- and post-processing steps between sketchify passes.
 */
interface BitmapProcessor {
    /**
     * A null result means the bitmap could not be analysed.
     */
    suspend fun segment(bitmap: Bitmap): SketchAnalysis?
    fun prepare() {}
    /**
     * Does nothing by default. Implementations that hold resources override it.
     */
    fun close() {}
}
