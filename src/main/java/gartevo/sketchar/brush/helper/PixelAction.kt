/*
 * Lists the two pixel operations: drawing pixels or clearing them.
 */
package gartevo.sketchar.brush.helper

enum class PixelAction {
    DRAW,
    CLEAR
}
