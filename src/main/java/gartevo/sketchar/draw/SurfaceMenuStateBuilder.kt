/*
 * Creates a SurfaceMenuState from a menu name and its expanded and visible flags, without
 * suspending.
 */
package gartevo.sketchar.draw

import gartevo.sketchar.draw.state.SurfaceMenuState

class SurfaceMenuStateBuilder {
    suspend fun buildState(
        menuName: String,
        expanded: Boolean,
        visible: Boolean
    ): SurfaceMenuState {
        return SurfaceMenuState(menuName, expanded, visible)
    }
}
