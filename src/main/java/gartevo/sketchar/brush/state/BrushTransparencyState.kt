/*
 * Brush alpha paired with a flag for whether the square is visible.
 */
package gartevo.sketchar.brush.state

data class BrushTransparencyState(
    val brushAlpha: Float,
    val squareVisibility: Boolean
)
