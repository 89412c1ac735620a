/*
 * Returns a callback that sends CollabAction.Refresh to onEvent each time it runs.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal fun emitCancelEvent(onEvent: (CollabAction) -> Unit): () -> Unit {
    return {
        onEvent(CollabAction.Refresh)
    }
}
