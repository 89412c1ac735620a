/*
 * Returns a callback that sends CollabAction.Next to onUiEvent each time it runs.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal fun emitVariantEvent(onUiEvent: (CollabAction) -> Unit): () -> Unit {
    return { onUiEvent(CollabAction.Next) }
}
