/*
 * Wraps onUiEvent as a no-argument callback that sends CollabAction.Next on each call.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class EmitSecondaryEventAction(
    private val onUiEvent: (CollabAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onUiEvent(CollabAction.Next)
    }
}
