/*
 * Renders line-drawing steps as coloured RGBA strokes and saves bitmaps as PNG files. Pixels
 * darker than the running previous minimum by more than the margin are drawn red as new lines. All
 * other non-white pixels are drawn blue.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import java.io.File
import gartevo.sketchar.sketcher.sketchify.SketchStage
import org.opencv.core.Mat

object SketchLineRenderer {

    /**
     * A pixel counts as newly drawn only when it is more than 24 grey levels darker than the
     * previous minimum.
     */
    private const val NEW_LINE_MARGIN = 24
    private const val PENCIL_2B = 0x3FA
    private const val PAINT = 0x417
    private const val PARALLEL_WRITES = 3

    private val LINE_KINDS = setOf(
        SketchStage.SILHOUETTE,
        SketchStage.FEATURES,
        SketchStage.MAIN_SHAPES,
        SketchStage.DETAILS,
        SketchStage.OBJECT_LINES,
        SketchStage.BACKGROUND_LINES,
        SketchStage.CONSTRUCTION,
        SketchStage.PORTRAIT_PART,
    )

    val LineKinds: Set<SketchStage> get() = LINE_KINDS

    /**
     * Grey 255 leaves the pixel at all-zero RGBA, because the array starts zeroed. Example: prev
     * 200 and grey 150 give 150 < 176, so the pixel is red at alpha 105. Prev 160 and grey 150
     * give blue at alpha 105. The mat must hold bytes.size four-channel pixels.
     */
    fun applyLineTint(bytes: ByteArray, prev: ByteArray?, mat: Mat) {
        val rgba = ByteArray(bytes.size * 4)
        bytes.indices.forEach { i ->
            val alpha = bytes[i].toInt() and 0xFF
            if (alpha < 255) {
                val oldAlpha = if (prev != null) prev[i].toInt() and 0xFF else 255
                val newLine = prev != null && alpha < oldAlpha - NEW_LINE_MARGIN
                val color = if (newLine) RED else BLUE
                val finalAlpha = if (newLine) 255 - alpha else 255 - minOf(alpha, oldAlpha)
                rgba[i * 4] = color[0]
                rgba[i * 4 + 1] = color[1]
                rgba[i * 4 + 2] = color[2]
                rgba[i * 4 + 3] = finalAlpha.toByte()
            }
        }
        mat.put(0, 0, rgba)
    }

    fun saveBitmapAsPng(bitmap: Bitmap, file: File) {
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * Colour arrays are in R, G, B order and match the RGBA byte layout written above.
     */
    private val BLUE = byteArrayOf(0x21.toByte(), 0x44.toByte(), 0xFF.toByte())
    private val RED = byteArrayOf(-1, 0, 0)
}
