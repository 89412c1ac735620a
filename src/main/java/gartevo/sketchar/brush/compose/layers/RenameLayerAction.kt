package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

/**
 * Passes the draft with surrounding whitespace trimmed. The KeyboardActionScope argument is ignored.
 */
internal class RenameLayerAction(
    private val onRenamed: (String) -> Unit,
    private val draft: MutableState<String>,
): Function1<KeyboardActionScope, Unit> { override fun invoke(p1: KeyboardActionScope) = onRenamed(draft.value.trim()) }
