/*
 * Handles a click on a contest. It stores entry.id in clickedContestId before calling onUiEvent,
 * so anything the event handler reads already sees the new selection.
 */
package gartevo.sketchar.contestlist

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem

internal class ContestClickHandler(
    val clickedContestId: MutableState<Long>,
    val entry: FeedItem.Contest,
    val onUiEvent: Function1<Long, Unit>
) : Function0<Unit> {
    override fun invoke() {
        clickedContestId.value = entry.id
        onUiEvent.invoke(entry.id)
    }
}
