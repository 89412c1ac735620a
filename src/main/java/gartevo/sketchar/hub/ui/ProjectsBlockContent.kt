/*
 * Bundles the projects list, the first-project message flag and two click callbacks, so that
 * invoking it during composition renders ProjectsCard with them.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

private class ProjectsBlockContent(
    private val projects: SnapshotStateList<FeedItem.TimestampedItem>,
    private val firstProjectMessageShow: MutableState<Boolean>,
    private val onMoreClick: () -> Unit,
    private val onProjectClick: (Long) -> Unit,
) {
    /**
     * The list and flag objects are passed on by reference, not as copies of their current values.
     */
    @Composable
    operator fun invoke() =
        ProjectsCard(projects, firstProjectMessageShow, onMoreClick, onProjectClick)
}
