/*
 * Shows a selectable grid of portfolio entries that loads further pages as the user scrolls to its
 * end. GalleryGrid keeps the entry list, the loading and end flags and the last loaded page in
 * remembered state, and hands them to loadPage. loadPage replaces the whole list with every entry
 * up to the requested page. A change of page or id cancels any load started by scrolling, then
 * loads that page. ChoiceTile draws each entry, dims disabled ones and shows a checkbox only on
 * enabled ones.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun GalleryGrid(
    id: Long,
    allowedTypes: String,
    allowVideo: Boolean,
    isSelected: (PortfolioEntry) -> Boolean,
    onToggle: (PortfolioEntry) -> Unit,
    page: Int
) {
    val context = LocalContext.current
    val list = remember { mutableStateListOf<PortfolioEntry>() }
    val loading = remember { mutableStateOf(false) }
    val endReached = remember { mutableStateOf(false) }
    val loadedPage = remember { mutableStateOf(0) }
    val scrollJob = remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    val state = rememberLazyGridState()
    // Joining the cancelled scroll job lets its finally block clear the loading flag first;
    // without that, loadPage could still see loading as true and return without loading the
    // requested page.
    LaunchedEffect(page, id) {
        scrollJob.value?.cancelAndJoin()
        loadPage(loading, context, id, allowedTypes, allowVideo, endReached, list, loadedPage, page)
    }
    LaunchedEffect(state, id) {
        // Emits the index of the last visible item on each layout change; it is null while nothing
        // is laid out, which never starts a load.
        snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last ->
                if (last != null && last >= list.size - 1 && !endReached.value && !loading.value) {
                    // The job is kept so that a later page or id change can cancel it.
                    scrollJob.value = scope.launch {
                        loadPage(
                            loading,
                            context,
                            id,
                            allowedTypes,
                            allowVideo,
                            endReached,
                            list,
                            loadedPage,
                            loadedPage.value + 1
                        )
                    }
                }
            }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(integerResource(R.integer.portfolio_column_count)),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 150.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        items(list) { e ->
            ChoiceTile(e, isSelected(e)) { onToggle(e) }
        }
    }
}

/**
 * The whole square tile takes throttled clicks even for disabled entries, so onClick decides what
 * picking one does.
 */
@Composable
fun ChoiceTile(item: PortfolioEntry, selected: Boolean, onClick: () -> Unit) {
    val base = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(RoundedCornerShape(12.dp))
        .background(colorResource(R.color.chooseartwork_placeholder_bg))
        .semantics(mergeDescendants = false) { }
    Box(modifier = base.throttledClickable(onClick)) {
        UrlImage(
            item.imageUrl,
            Modifier.fillMaxSize().alpha(if (item.isEnabled) 1f else .4f),
            contentScale = ContentScale.Crop
        )
        // Only enabled entries can be picked, so only they show a checkbox
        if (item.isEnabled) {
            ResourceImage(
                if (selected) R.drawable.checkbox_gray else R.drawable.checkbox_gray_unselected,
                Modifier.align(Alignment.BottomEnd).padding(5.dp).size(30.dp)
            )
        }
    }
}

/**
 * Returns at once while another load runs, so calls never overlap; the finally block clears the
 * flag even on failure or cancellation.
 */
suspend fun loadPage(
    loading: MutableState<Boolean>,
    context: Context,
    id: Long,
    allowedTypes: String,
    allowVideo: Boolean,
    endReached: MutableState<Boolean>,
    list: SnapshotStateList<PortfolioEntry>,
    loadedPage: MutableState<Int>,
    page: Int
) {
    if (loading.value) return
    loading.value = true
    try {
        val items = withContext(Dispatchers.IO) {
            LoadPortfolioSuspendLambda(id, context, page, allowVideo, allowedTypes).load()
        }
        // The result holds every page up to [page]; fewer than a full set means nothing is left
        endReached.value = items.size < (page + 1) * 10
        list.clear()
        list.addAll(items)
        loadedPage.value = page
    } finally {
        loading.value = false
    }
}
