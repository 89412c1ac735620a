package gartevo.sketchar.choose.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.integerResource
import gartevo.sketchar.R
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.projects.ProjectsSource

/**
 * "Projects" tab — a picker grid over a [ProjectsSource]; a tap toggles the project's id via
 * [onToggle]. Keyed on [refreshTick] so bumping the counter re-runs the reload.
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
    // current at first composition. The last flag keeps only publishable projects.
    val source = remember {
        ProjectsSource(
            BaseApplication.appComponent.fileManager(),
            BaseApplication.appComponent.sketchARApiKotlin(),
            DatabaseHelper.getInstance(context),
            AuthorisationHelper.getCurrentLoggedInUser(),
            true)
    }
    val gridState = rememberLazyGridState()

    // Reloads whenever the parent bumps refreshTick; also runs once on first composition.
    LaunchedEffect(refreshTick) {
        source.reload(0)
    }
    // The decompiled tab drew projects.projects.ProjectsGrid (picker mode, selection pushed into the
    // source by toggleSelected); neither ProjectsGrid generation of the tree takes these items, so
    // the tab draws the picker tiles of the gallery tab: a tap toggles the project's id, the next
    // page is asked for once the last tile shows.
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last ->
                if (last != null && last >= source.list.size - 1 && !source.isLoading.value) source.loadMore()
            }
    }

    Box(Modifier.fillMaxSize()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(integerResource(R.integer.projects_columns)),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 150.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            items(source.list, key = { it.id }) { item ->
                PickerTile(item.imageUl.orEmpty(), item.id in selectedIds, debugMark?.invoke(item)) { onToggle(item.id) }
            }
        }
    }
}
