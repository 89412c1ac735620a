package gartevo.sketchar.brush.state

/**
 * Holds an immutable size in whole numbers and a position given as floats.
 */
data class ImageWindowCoords(
    val width: Int,
    val height: Int,
    val x: Float,
    val y: Float
)
