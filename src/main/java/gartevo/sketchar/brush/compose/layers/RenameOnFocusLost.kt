package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.F0
import androidx.compose.ui.focus.L

/**
 * Losing focus commits the trimmed draft, but only once the field has held
 * focus, so the initial not-focused callback does not commit anything.
 */
private class RenameOnFocusLost(
    private val onRenamed: (String) -> Unit,
    private val wasFocused: F0<Boolean>,
    private val draft: F0<String>,
) : (L) -> Unit {
    override fun invoke(state: L) {
        // Every later focus loss commits again, because nothing resets wasFocused after the first
        // gain.
        if (state.a()) {
            wasFocused.value = true
        } else if (wasFocused.value) {
            onRenamed(draft.value.trim())
        }
    }
}
