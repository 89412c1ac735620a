package gartevo.sketchar.sketcher.sketchify.coloring

import android.graphics.Bitmap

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
)
