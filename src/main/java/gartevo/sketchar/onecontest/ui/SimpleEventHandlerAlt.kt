/*
 * Each invocation forwards one ShowConfirmation event to the onEvent callback it was built with.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent

internal class SimpleEventHandlerAlt(private val onEvent: (OneContestEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(OneContestEvent.ShowConfirmation)
    }
}
