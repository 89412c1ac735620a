package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.O1
import androidx.compose.runtime.Composable
import androidx.compose.runtime.F0
import gartevo.sketchar.base.FeedItem

// Re-runs the row with the same arguments on recomposition.
inline fun EqualHeightRowLambda(
    scope: O1,
    row: List<FeedItem.Contest>,
    columns: Int,
    noinline isFeatured: (FeedItem.Contest) -> Boolean,
    clickedId: F0<Long>,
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
