/*
 * Click callback that reports the follow entry at a fixed index as a challenge group event.
 */
package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent

internal class FollowItemClickAction(
    val onUiEvent: (ExploreEvent) -> Unit,
    val followList: SnapshotStateList<FeedItem.PublicEntry>,
    val index: Int
) : () -> Unit {

    override fun invoke() {
        // The list is read at click time, so the id comes from the list's current contents.
        onUiEvent(ExploreEvent.ChallengeGroup(followList[index].id))
    }

}
