package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Losing focus commits the trimmed draft, but only once the field has held
 * focus, so the initial not-focused callback does not commit anything.
 */
private class RenameOnFocusLost(
    private val onRenamed: (String) -> Unit,
    private val wasFocused: MutableState<Boolean>,
    private val draft: MutableState<String>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        // Every later focus loss commits again, because nothing resets wasFocused after the first
        // gain.
        if (state.isFocused) {
            wasFocused.value = true
        } else if (wasFocused.value) {
            onRenamed(draft.value.trim())
        }
    }
}
