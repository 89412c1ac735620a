package gartevo.sketchar.engine.brush.brushesv2.engine

/**
 * Enum for the different tool types
 * */
enum class ToolType(private val value: Int) {
    /**
     * The numeric codes are private; only the constants are exposed.
     */
    PAINT(0),
    SMUDGE(1),
    ERASE(2)
}
