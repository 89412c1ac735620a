/*
 * Maps a list position to the id of the follow entry there, reading the list on each call.
 */
package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

internal class FollowKeySelector(
    val followList: SnapshotStateList<FeedItem.PublicEntry>
): (Int) -> Any {

    override fun invoke(index: Int): Any = followList[index].id

}
