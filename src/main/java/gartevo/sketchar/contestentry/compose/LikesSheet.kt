/*
 * Shows the users who liked an entry in a bottom sheet, with a header above a scrollable list.
 * Visibility follows the caller's flag. One hide callback, built from onEvent by
 * LikesListEventLambda, is given to both the sheet and the header. A coroutine keyed on the list
 * state runs LoadMoreCoroutine with onLoadMore, and LikesColumnContent builds the rows from
 * likesList, passing onUserClick.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.PopupHeader

@Composable
fun LikesSheet(
    showBottomSheet: Boolean,
    likesList: SnapshotStateList<FeedItem.LikeData>,
    onUserClick: (userId: String) -> Unit,
    onLoadMore: () -> Unit,
    onEvent: (ContestEntryEvent) -> Unit,
) {

    // The sheet observes the visibility as state
    val currentBottomSheet = rememberUpdatedState(showBottomSheet)
    // The sheet's dismiss and the header's close button both receive this same handler.
    val hide = LikesListEventLambda(onEvent)
    BottomSheet(
        currentBottomSheet,
        NavContentLocals.currentNavLocal.popupCardBackground,
        hide,
        true,
        { PopupHeader(R.string.likeslist_title, hide) }
    ) {
        val listState = rememberLazyListState()
        // Keyed on listState, so the coroutine starts once and restarts only if a different list
        // state object is supplied.
        LaunchedEffect(listState) {
            LoadMoreCoroutine(listState, onLoadMore)
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(0.9f),
                state = listState,
                contentPadding = PaddingValues(bottom = 60.dp),
                content = LikesColumnContent(likesList, onUserClick)
            )
        }
    }
}
