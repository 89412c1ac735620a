package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.MutableState

/**
 * While renaming, a click commits the trimmed draft; otherwise it toggles the
 * layer's visibility.
 */
private class RenameOrToggleClick(
    private val renaming: Boolean,
    private val onRenamed: (String) -> Unit,
    private val onVisibilityClick: () -> Unit,
    private val draft: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // renaming is fixed at construction, so the click changes meaning only with a new
        // instance.
        if (renaming) {
            onRenamed(draft.value.trim())
        } else {
            onVisibilityClick()
        }
    }
}
