package gartevo.sketchar.brush.helper

/**
 * With only two values, a `when` covering both needs no else.
 */
internal enum class PixelAction {
    DRAW,
    CLEAR
}
