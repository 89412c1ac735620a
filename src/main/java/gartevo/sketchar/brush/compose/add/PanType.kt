/*
 * Enumerates five pan kinds: MOVE plus LEFT, RIGHT, TOP and BOTTOM.
 */
package gartevo.sketchar.brush.compose.add

enum class PanType {
    MOVE,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
