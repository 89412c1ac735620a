/*
 * Turns a tapped list index into that project's id and passes the id to the click callback.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

internal class ProjectClickHandler(
    private val projects: SnapshotStateList<FeedItem.TimestampedItem>,
    private val onProjectClick: (Long) -> Unit,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // getOrNull returns null for an index outside the list, such as index 5 of a 3-item list,
        // so no callback fires.
        val feedId = projects.getOrNull(index)?.id
        if (feedId != null) onProjectClick(feedId)
    }
}
