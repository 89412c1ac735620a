/*
 * Surface menu state: selected surface type, visibility, and ARCore support, which defaults to
 * true.
 */
package gartevo.sketchar.draw.state

data class SurfaceMenuState(
    val selectedType: String,
    val visibility: Boolean,
    val arcoreIsSupported: Boolean = true
)
