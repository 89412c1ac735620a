/*
 * Enumerates five handle kinds: MOVE plus the four sides LEFT, RIGHT, TOP and BOTTOM.
 */
package gartevo.sketchar.brush.compose.add

enum class ResizeHandle { MOVE, LEFT, RIGHT, TOP, BOTTOM }
