/*
 * Immutable value holding a canvas's pan offsets, scale and rotation.
 */
package gartevo.sketchar.brush.helper

data class CanvasPlacement(
    val panX: Float,
    val panY: Float,
    val scale: Float,
    val rotation: Float
)
