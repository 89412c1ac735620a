package gartevo.sketchar.sketcher.sketchify.coloring

import android.graphics.Bitmap
import java.io.File

/**
 * The layers produced by [ColoringEngine]:
 *
 * - stencil  — stencil art
 * - template — outline template
 * - palette  — the distinct colours used
 * - preview  — preview image for the screen
 * - filled   — optional filled image
 */
class ColoringLayers(
    val stencil: Bitmap,
    val template: Bitmap,
    val palette: IntArray,
    val preview: Bitmap,
    val filled: Bitmap? = null,
) {
    /** Writes the numbered template and the line stencil as PNG files for the drawing screen. */
    fun writeTo(templateFile: File, stencilFile: File) {
        templateFile.outputStream().use { template.compress(Bitmap.CompressFormat.PNG, 100, it) }
        stencilFile.outputStream().use { stencil.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
