package gartevo.sketchar.profile.albums.ui

import androidx.compose.runtime.MutableState

/**
 * Closes the overflow menu by setting its expanded state to `false`.
 *
 * @param expanded Mutable state controlling dropdown visibility.
 */
class CollapseMenuAction(val expanded: MutableState<Boolean>) : () -> Unit {
    /**
     * Setting false recomposes readers of this state, hiding the dropdown.
     */
    override fun invoke() {
        expanded.value = false
    }
}
