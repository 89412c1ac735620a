/*
 * Sets the shared expanded state to false, so any menu reading it recomposes closed.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState

/**
 * Closes a dropdown menu.
 */
private class CollapseMenuAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
