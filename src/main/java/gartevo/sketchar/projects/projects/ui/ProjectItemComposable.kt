/*
 * Wraps one ProjectItem call in a class that holds the item, modifier and callbacks, so invoke
 * renders it with no further arguments. The click and long-click callbacks pass straight through.
 * The share callback is adapted: each id that ProjectItem reports is wrapped in
 * ProjectEvent.ShareProject before it reaches onShareClick.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectItemComposable(private val data: FeedItem.TimestampedItem,
                                     private val modifier: Modifier,
                                     private val onProjectClick: (Long) -> Unit,
                                     private val onLongClick: (Long) -> Unit,
                                     private val onShareClick: (ProjectEvent) -> Unit,) {
    @Composable
    fun invoke() {
        ProjectItem(
            data = data,
            modifier = modifier,
            onProjectClick = onProjectClick,
            onLongClick = onLongClick,
            onShareClick = { onShareClick(ProjectEvent.ShareProject(it)) }
        )
    }
}
