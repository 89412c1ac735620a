/*
 * Brush tool kinds, each with a private integer code from 0 to 2.
 */
package gartevo.sketchar.brush.brushesv2.engine

enum class ToolType(private val value: Int) {
    PAINT(0),
    SMUDGE(1),
    ERASE(2)
}
