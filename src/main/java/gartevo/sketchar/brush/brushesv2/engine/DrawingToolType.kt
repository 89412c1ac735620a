/*
 * Lists the drawing tools with their integer codes; paint and erase accept intensity and
 * smoothing, while smudge accepts neither.
 */
package gartevo.sketchar.brush.brushesv2.engine

enum class DrawingToolType(val value: Int) {
    PAINT(0), SMUDGE(1), ERASE(2);
    val supportsIntensity: Boolean
        get() = when(this) {
            PAINT, ERASE -> true
            SMUDGE -> false
        }
    val supportsSmoothing: Boolean
        get() = when(this) {
            PAINT, ERASE -> true
            SMUDGE -> false
        }
}
