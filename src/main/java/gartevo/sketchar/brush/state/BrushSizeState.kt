/*
 * Brush size as slider fraction, pixels and real units, plus a square-visibility flag.
 */
package gartevo.sketchar.brush.state

data class BrushSizeState(
    val sliderFraction: Float,
    val brushSizePx: Float,
    val brushSizeReal: Float,
    val squareVisibility: Boolean
)
