package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

/**
 * Calls LeaderboardScreen with the captured leaders, callbacks and both scopes, in that positional
 * order. p2 is ignored, and changed is passed on with its lowest bit set.
 */
internal class SharedLeaderBoardContent(
    private val leaders: State<List<ChallengeLeader>>,
    private val onEntryClick: (Long) -> Unit,
    private val onAuthorClick: (Long, String) -> Unit,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val sharedTransitionScope: SharedTransitionScope,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        LeaderboardComposables.LeaderboardScreen(
            leaders,
            onEntryClick,
            onAuthorClick,
            animatedVisibilityScope,
            sharedTransitionScope,
            p1,
            changed or 1,
        )
    }
}
