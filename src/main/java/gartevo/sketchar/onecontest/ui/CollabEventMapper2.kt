/*
 * Turns collab events into contest events through a plain function object: a Dismiss is forwarded
 * as ShareRequested and a Share as ShowEmpty, and every other collab event is dropped.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecollab.CollabEvent
import gartevo.sketchar.onecontest.OneContestEvent

internal class CollabEventMapper2(private val onEvent: (OneContestEvent) -> Unit) :
    (CollabEvent) -> Unit {
    override fun invoke(event: CollabEvent) {
        when (event) {
            is CollabEvent.Dismiss -> {
                onEvent.invoke(OneContestEvent.ShareRequested)
            }

            is CollabEvent.Share -> {
                onEvent(OneContestEvent.ShowEmpty)
            }

            else -> {}
        }
    }

}
