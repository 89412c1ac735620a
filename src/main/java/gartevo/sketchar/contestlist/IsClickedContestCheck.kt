/*
 * Reports whether this card's contest is the one whose id is currently stored as clicked in the
 * shared state.
 */
package gartevo.sketchar.contestlist

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem

internal class IsClickedContestCheck(
    val clickedContestId: MutableState<Long>,
    val entry: FeedItem.Contest
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return clickedContestId.value == entry.id
    }
}
