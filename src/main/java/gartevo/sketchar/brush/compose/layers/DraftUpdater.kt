package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.MutableState

/** Tracks the in-progress rename so the next recomposition shows what was typed. */
private class DraftUpdater(
    private val draft: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(s: String) {
        // The raw text is stored untrimmed; trimming happens only when a rename commits.
        draft.value = s
    }
}
