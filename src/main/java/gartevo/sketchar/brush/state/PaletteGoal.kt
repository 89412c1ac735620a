/*
 * Enum with two constants, Brush and CanvasBg, and no other members.
 */
package gartevo.sketchar.brush.state

enum class PaletteGoal() {
    Brush,
    CanvasBg
}
