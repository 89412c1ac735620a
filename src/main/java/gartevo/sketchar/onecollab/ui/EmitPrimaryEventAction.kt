/*
 * Wraps onEvent as a no-argument callback that sends CollabAction.Submit on each call.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class EmitPrimaryEventAction(
    private val onEvent: (CollabAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
       onEvent(CollabAction.Submit)
    }
}
