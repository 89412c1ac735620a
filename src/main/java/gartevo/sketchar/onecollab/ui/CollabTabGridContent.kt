/*
 * Shows the entry grid for one pager page. It picks the list matching the tab at tabIndex and
 * passes the shared grid state, the loading flag and the event sink to EntriesGrid. Nothing is
 * drawn while both feed lists are empty.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabViewModel

@Composable
fun CollabTabGridContent(
    tabIndex: Int,
    scrollState: LazyGridState,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    onEvent: (CollabAction) -> Unit
) {

    // Uses the same emptiness rule as the screen body, so the Result page stays blank when only
    // resultsList has entries.
    if ((latestList.size + mostlikedList.size) > 0) {
        Box(
            modifier = Modifier
                .padding(
                    top = 18.dp
                )
        ){
            // tabIndex must be inside tabs or indexing throws; the exhaustive when maps each tab
            // value to its list.
            val list = when (tabs[tabIndex]){
                CollabViewModel.CollabTab.Latest -> latestList
                CollabViewModel.CollabTab.MostLiked -> mostlikedList
                CollabViewModel.CollabTab.Result -> resultsList
            }
            EntriesGrid(
                gridState = scrollState,
                list = list,
                isLoadingMore = isLoading,
                onEvent = onEvent
            )
        }
    }
}
