/*
 * Returns a callback that sends CollabAction.Submit to onEvent each time it runs.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal fun emitPrimaryEvent(
    onEvent: (CollabAction) -> Unit,
): () -> Unit = {
    onEvent(CollabAction.Submit)
}
