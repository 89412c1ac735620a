/*
 * Stacks the projects shortcut card above the first-project message in a centred column with 12dp
 * gaps. The same projects list feeds both the previews and ProjectClickHandler, so a preview index
 * maps back to its project. A tap anywhere else on the card runs onMoreClick. The message both
 * reads and hides through the shared firstProjectMessageShow state.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem

/**
 * The hub's projects shortcut: the latest project previews (a tap on one opens that project), the
 * card itself opens all projects, and the first-project message sits below until dismissed.
 */
@Composable
internal fun ProjectsCard(
    projects: SnapshotStateList<FeedItem.TimestampedItem>,
    firstProjectMessageShow: MutableState<Boolean>,
    onMoreClick: () -> Unit,
    onProjectClick: (Long) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A project without imageUl leaves a blank slot. List order decides what shows: with 5
        // projects, only indices 0 to 2 are drawn.
        ShortcutCard(
            title = stringResource(R.string.hub_projects_card_title),
            previews = projects.map { it.imageUl.orEmpty() },
            modifier = Modifier.fillMaxWidth(),
            iconRes = null,
            onPreviewClick = remember(projects, onProjectClick) { ProjectClickHandler(projects, onProjectClick) },
            onClick = onMoreClick,
        )
        // Keyed on the state object, the hide handler is rebuilt only when a different
        // MutableState is passed, not when its value changes.
        ProjectsMessage(
            isVisible = firstProjectMessageShow,
            onHideClick = remember(firstProjectMessageShow) { DismissFirstProjectMessage(firstProjectMessageShow) },
        )
    }
}
