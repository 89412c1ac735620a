/*
 * Sets the shared expanded state to true, which opens any menu that reads it on recomposition.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState

/**
 * Opens a dropdown menu.
 */
private class ExpandMenuAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
