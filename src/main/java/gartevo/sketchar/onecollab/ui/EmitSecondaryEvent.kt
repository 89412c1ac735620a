/*
 * Returns a callback that sends CollabAction.Load to onEvent each time it runs.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal fun emitSecondaryEvent(
    onEvent: (CollabAction) -> Unit,
): () -> Unit = {
    onEvent(CollabAction.Load)
}
