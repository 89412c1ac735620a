package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

// Re-runs the challenge list with the same arguments on recomposition.
inline fun CollabChallengesListLambda(
    scope: SharedTransitionScope,
    activeList: SnapshotStateList<FeedItem.Contest>,
    archiveList: SnapshotStateList<FeedItem.Contest>,
    isLoading: State<Boolean>,
    noinline onEvent: (CollabEvent) -> Unit,
    noinline onLoadMore: () -> Unit,
    noinline onReload: () -> Unit
): @Composable () -> Unit = {
    scope.CollabChallengesList(
        activeList = activeList,
        archiveList = archiveList,
        isLoading = isLoading,
        onEvent = onEvent,
        onLoadMore = onLoadMore,
        onReload = onReload,
    )
}
