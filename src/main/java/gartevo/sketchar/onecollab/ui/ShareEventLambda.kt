/*
 * Zero-argument callback that sends CollabAction.Edit to the wrapped onEvent.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class ShareEventLambda(private val onEvent: (CollabAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CollabAction.Edit)
    }
}
