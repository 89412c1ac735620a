/*
 * Two-value enum telling apart a brush target and a canvas-background target.
 */
package gartevo.sketchar.brush.state

enum class EditTarget {
    Brush,
    CanvasBg
}
