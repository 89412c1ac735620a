package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem

// Re-runs the row with the same arguments on recomposition.
inline fun EqualHeightRowLambda(
    scope: SharedTransitionScope,
    row: List<FeedItem.Contest>,
    columns: Int,
    noinline isFeatured: (FeedItem.Contest) -> Boolean,
    clickedId: MutableState<Long>,
    noinline onOpen: (FeedItem.Contest) -> Unit
): @Composable () -> Unit = {
    scope.EqualHeightChallengeRow(
        row = row,
        columns = columns,
        isFeatured = isFeatured,
        clickedId = clickedId,
        onOpen = onOpen,
    )
}
