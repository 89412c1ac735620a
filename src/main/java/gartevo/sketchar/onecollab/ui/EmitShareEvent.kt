/*
 * Returns a callback that wraps the captured shareText in CollabAction.ShowError and sends it.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal fun emitShareEvent(
    onEvent: (CollabAction) -> Unit,
    shareText: String,
): () -> Unit = {
    onEvent(CollabAction.ShowError(shareText))
}
