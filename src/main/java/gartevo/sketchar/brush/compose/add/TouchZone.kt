package gartevo.sketchar.brush.compose.add

/**
 * Where a selection gesture started: on one of the four edge handles, or anywhere else, which moves
 * the whole selection.
 */
enum class TouchZone { MOVE, TOP, LEFT, BOTTOM, RIGHT }
