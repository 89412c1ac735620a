package gartevo.sketchar.sketcher.sketchify

import android.graphics.Bitmap

/**
 * Pre- and post-processing steps between sketchify passes.
 */
interface BitmapProcessor {
    /**
     * A null result means no subject mask was produced for this bitmap.
     */
    suspend fun segment(bitmap: Bitmap): SubjectMask?
    fun prepare() {}
    /**
     * Does nothing by default. Implementations that hold resources override it.
     */
    fun close() {}
}
