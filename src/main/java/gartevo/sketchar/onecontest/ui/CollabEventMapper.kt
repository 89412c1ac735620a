/*
 * Forwards three kinds of CollabAction to onEvent as contest events: ResultReceived keeps its
 * resultType, Close becomes ShowPreview and Open becomes Finish.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecontest.OneContestEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

// Translates collaboration events into contest events
internal class CollabEventMapper(
    private val onEvent: (OneContestEvent) -> Unit,
) : Lambda<Unit>(1),
    Function1<CollabAction, Unit> {
    override fun invoke(event: CollabAction) {
        // Any other CollabAction falls through every branch and emits nothing.
        if (event is CollabAction.ResultReceived) {
            onEvent(OneContestEvent.ResultReceived(event.resultType))
        } else if (event is CollabAction.Close) {
            onEvent(OneContestEvent.ShowPreview)
        } else if (event is CollabAction.Open) {
            onEvent(OneContestEvent.Finish)
        }
    }
}
