package gartevo.sketchar.brush.state

/**
 * Names the four kinds of selection shape a value can take.
 */
enum class SelectionShape {
    FREE,
    OVAL,
    RECT,
    WAND
}
