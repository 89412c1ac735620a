/*
 * Lays out the contest entry screen on a full-width black background and, while the UI state
 * reports loading, draws a loading image over it. The state is read through value inside the Box
 * content, so a change to it recomposes that content. Events from the screen go straight to
 * onEvent.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.contestentry.compose.compomemts.ContestEntryScreen
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

@Composable
fun LikesList(
    uiState: State<ContestEntryUiState>,
    likesList: SnapshotStateList<FeedItem.LikeData>,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(NavContentColors.black, RectangleShape),
        contentAlignment = Alignment.TopStart,
        content = {

            ContestEntryScreen(
                uiState = uiState.value,
                likesList = likesList,
                onEvent = onEvent
            )

            /** Loading Image */
            if (uiState.value.isLoading) {
                // It is drawn after the screen in the same Box, so it is stacked above the screen.
                ImageLoadingBox()
            }
        }
    )
}
