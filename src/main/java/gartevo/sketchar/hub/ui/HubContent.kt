/*
 * Renders ProjectsCard from the caller's snapshot state and turns its two callbacks into HubEvent
 * values. A project click sends its key inside OnProjectOpen. The more-click persists a Hawk flag
 * and clears the shared firstProjectMessageShow state, then emits OnNewProject.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.hub.HubEvent

/**
 * Shows the projects card and forwards its clicks as hub events.
 */
private class HubContent(
    private val projects: SnapshotStateList<FeedItem.TimestampedItem>,
    private val firstProjectMessageShow: MutableState<Boolean>,
    private val onUIEvent: (HubEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // On the more-click, the Hawk write and the state change both happen before onUIEvent
        // runs, so the hidden message is already recorded when the event handler sees
        // OnNewProject.
        ProjectsCard(
            projects = projects,
            firstProjectMessageShow = firstProjectMessageShow,
            onMoreClick = {
                Hawk.put("projects_in_hub_clicked", true)
                firstProjectMessageShow.value = false
                onUIEvent(HubEvent.OnNewProject)
            },
            onProjectClick = { key -> onUIEvent(HubEvent.OnProjectOpen(key)) },
        )
    }
}
