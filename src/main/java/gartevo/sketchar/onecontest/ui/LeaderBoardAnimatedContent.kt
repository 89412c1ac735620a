/*
 * Chooses the leaderboard body for one animated-content state. Collapsed shows LeaderboardPreview
 * and expanded shows the clickable LeaderboardScreen, and both pair the captured
 * SharedTransitionScope with the caller's AnimatedContentScope.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function4
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

// Shows the collapsed leaderboard or the full clickable list, depending on the expanded flag
internal class LeaderBoardAnimatedContent(
    private val leaders: State<List<ChallengeLeader>>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val onEntryClick: (Long) -> Unit,
    private val onAuthorClick: (Long, String) -> Unit,
) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, Boolean, Composer?, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        expanded: Boolean,
        composer: Composer?,
        changed: Int,
    ) {
        // Each branch opens with composer.x and its own constant and closes with composer.L, so
        // the two bodies are bracketed apart. A null composer throws at the !! before anything is
        // drawn.
        if (!expanded) {
            composer!!.x(-1360137069)
            // The incoming changed word is not forwarded, and each call gets a fixed flag value
            // instead. The preview receives no click callbacks.
            LeaderboardComposables.LeaderboardPreview(
                leaders,
                animatedContentScope,
                sharedTransitionScope,
                composer,
                64,
            )
            composer.L()
        } else {
            composer!!.x(-1360136791)
            LeaderboardComposables.LeaderboardScreen(
                leaders,
                onEntryClick,
                onAuthorClick,
                animatedContentScope,
                sharedTransitionScope,
                composer,
                4096,
            )
            composer.L()
        }
    }
}
