package gartevo.sketchar.engine.brush.state

/**
 * Coordinates of the imported image relative to the canvas window.
 */
data class ImageWindowCoords(
    val width: Int,
    val height: Int,
    val x: Float,
    val y: Float
)
