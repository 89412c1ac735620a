/*
 * Returns a callback that sends CollabAction.Previous to onUiEvent each time it runs.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal fun emitTertiaryEvent(onUiEvent: (CollabAction) -> Unit): () -> Unit {
    return { onUiEvent(CollabAction.Previous) }
}
