/*
 * Immutable surface-menu state; arcoreIsSupported is true unless false is passed.
 */
package gartevo.sketchar.engine.draw.state

data class SurfaceMenuState(
    val selectedType:   String,
    val visibility:     Boolean,
    val arcoreIsSupported: Boolean = true
)
