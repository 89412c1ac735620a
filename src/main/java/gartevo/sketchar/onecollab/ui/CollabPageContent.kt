/*
 * Builds a collab page's centered header column and writes its measured height into headerHeight.
 * Taps become CollabAction values sent to onEvent, except the preview button, which only sets
 * showPreviewDialog. The link row and the preview button appear only for the COLLAB kind.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState

@Composable
internal fun CollabPageContent(
    modifier: Modifier,
    headerHeight: MutableState<Int>,
    state: CollabState,
    onEvent: (CollabAction) -> Unit,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    showPreviewDialog: MutableState<Boolean>
) {
    // animateContentSize eases height changes when the conditional rows below appear or disappear.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
            // Reports the measured header height back to the caller
            .onSizeChanged { headerHeight.value = it.height },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(12.dp))
        // The click sends the current state inside OpenInfo.
        CollabInfo(state) { onEvent(CollabAction.OpenInfo(state)) }

        if (state.type == FeedItem.ContestKind.COLLAB) {
            CollabLinkContent(state) { onEvent(CollabAction.CopyLink) }

            // Needs at least two latest entries and ownership. With 0 or 1 entry, the button stays
            // hidden even for the owner.
            if (latestList.size > 1 && state.isOwned) {
                Spacer(Modifier.height(12.dp))
                PreviewButton { showPreviewDialog.value = true }
            }
        }

        Spacer(Modifier.height(24.dp))
    }
}
