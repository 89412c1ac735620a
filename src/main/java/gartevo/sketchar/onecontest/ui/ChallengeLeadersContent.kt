/*
 * Shows the challenge leaderboard by passing the leaders state and both animation scopes straight
 * to LeaderboardPanel, with no layout of its own.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun ChallengeLeadersContent(
    leaders: State<List<ChallengeLeader>>,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope
) {
    // The State object is passed without reading its value, so this function does not recompose
    // when the leaders change; LeaderboardPanel does the reading.
    LeaderboardPanel(
        leaders,
        animatedVisibilityScope,
        sharedTransitionScope
    )
}
