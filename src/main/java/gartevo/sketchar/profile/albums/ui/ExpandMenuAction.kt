package gartevo.sketchar.profile.albums.ui

import androidx.compose.runtime.MutableState

/**
 * Opens the overflow menu by setting its expanded state to `true`.
 *
 * @param expanded Mutable state controlling dropdown visibility.
 */
class ExpandMenuAction(val expanded: MutableState<Boolean>) : () -> Unit {
    /**
     * Setting true recomposes readers of this state, showing the dropdown.
     */
    override fun invoke() {
        expanded.value = true
    }
}
