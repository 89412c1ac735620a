package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.text.E0
import androidx.compose.runtime.MutableState

/**
 * Passes the draft with surrounding whitespace trimmed. The E0 argument is ignored.
 */
internal class RenameLayerAction(
    private val onRenamed: (String) -> Unit,
    private val draft: MutableState<String>,
): Function1<E0, Unit> { override fun invoke(p1: E0) = onRenamed(draft.value.trim()) }
