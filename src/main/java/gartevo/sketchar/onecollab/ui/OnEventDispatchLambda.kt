/*
 * Wraps a CollabAction handler as a no-argument callback that always dispatches Close.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class OnEventDispatchLambda(private val onEvent: (CollabAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CollabAction.Close)
    }
}
