/*
 * Bundles the project list, the paging flag and the callbacks into an object whose composable
 * invoke passes each of them unchanged to ChooseProjectBottomSheet.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.FeedItem.TimestampedItem

class ChooseProjectBottomSheetLambda(
    private val projects: List<TimestampedItem>,
    private val hasMore: Boolean,
    private val onProjectClick: (Long) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onBack: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ChooseProjectBottomSheet(
            projects = projects,
            hasMore = hasMore,
            onProjectClick = onProjectClick,
            onLoadMore = onLoadMore,
            onBack = onBack,
            onDismiss = onDismiss,
        )
    }
}
