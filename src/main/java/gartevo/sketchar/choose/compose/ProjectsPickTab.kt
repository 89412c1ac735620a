package gartevo.sketchar.choose.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.projects.ProjectsGrid
import gartevo.sketchar.projects.projects.ProjectsSource

/**
 * "Projects" tab — renders [ProjectsGrid] over a [ProjectsSource]
 * and maps the events the grid emits onto the picker's selection:
 *
 *   * [ProjectEvent.OpenProject] — if the event's item is a
 *     timestamped item, its id is toggled via [onToggle].
 *   * [ProjectEvent.VrTimeout] — reloads the source from offset 0.
 *   * [ProjectEvent.ShowSettings] — loads more items.
 *   * [ProjectEvent.Idle] — goes back to the hub.
 *
 * Keyed on [refreshTick] so bumping the counter re-runs the reload.
 */
@Composable
internal fun ProjectsPickTab(
    selectedIds: List<Long>,
    onToggle: (Long) -> Unit,
    refreshTick: Int,
    onGoToHub: () -> Unit,
    debugMark: ((FeedItem.TimestampedItem) -> String)? = null
) {
    val context = LocalContext.current
    // Built once and kept across recompositions, so the logged-in user read here is the one
    // current at first composition.
    val source = remember {
        ProjectsSource(
            BaseApplication.appComponent.fileStorage(),
            BaseApplication.appComponent.sketchARApiKotlin(),
            DatabaseHelper.getInstance(context),
            AuthorisationHelper.getCurrentLoggedInUser(),
            true)
    }
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Last selection pushed into the source; the grid draws this copy rather than selectedIds.
    val prevSelected = remember { mutableStateListOf<Long>() }

    // Reloads whenever the parent bumps refreshTick; also runs once
    // on first composition.
    LaunchedEffect(refreshTick) {
        source.reload(0)
    }

    // Mirror incoming selection into the source whenever the
    // selection or the list size changes.
    LaunchedEffect(source.getList().size, selectedIds) {
        // A size-only change with an unchanged selection makes no toggleSelected call, because the
        // last pushed copy still matches.
        if (prevSelected != selectedIds.toList()) {
            source.toggleSelected(selectedIds, false, true)
            prevSelected.clear()
            prevSelected.addAll(selectedIds)
        }
    }

    val onEvent: (ProjectEvent) -> Unit = { event ->
        when (event) {
            is ProjectEvent.OpenProject -> {
                // Items that are not timestamped cannot be picked, so tapping them changes
                // nothing.
                val picked = event.project as? FeedItem.TimestampedItem
                if (picked != null) onToggle(picked.id)
            }
            ProjectEvent.VrTimeout -> scope.launch { source.reload(0) }
            ProjectEvent.ShowSettings -> scope.launch { source.loadMore() }
            ProjectEvent.Idle ->
                // Nothing we can show in a picker context; go back to hub.
                onGoToHub()
            else -> Unit
        }
    }

    Box(Modifier.fillMaxSize()) {
        // selected is prevSelected, so the highlighted cells match what the source was last told,
        // not the raw incoming list.
        ProjectsGrid(
            state = gridState,
            list = source.getList(),
            selected = prevSelected,
            offset = source.getOffset(),
            onEvent = onEvent,
            isPicker = true,
            debugMark = debugMark,
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp,
                    end = 12.dp, bottom = 150.dp))
    }
}
