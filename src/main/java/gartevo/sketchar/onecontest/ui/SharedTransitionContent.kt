/*
 * Builds the expandable leaderboard inside a shared-transition layout. The current isExpanded
 * value and a LeaderBoardAnimatedContent carrying the leaders, callbacks and received
 * SharedTransitionScope go to an animation call labelled "leaderboard_expand".
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function3
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

internal class SharedTransitionContent(
    private val isExpanded: MutableState<Boolean>,
    private val leaders: State<List<ChallengeLeader>>,
    private val onEntryClick: (Long) -> Unit,
    private val onAuthorClick: (Long, String) -> Unit,
) : Lambda<Unit>(3),
    Function3<SharedTransitionScope, Composer?, Int, Unit> {
    override fun invoke(
        sharedTransitionLayout: SharedTransitionScope,
        composer: Composer?,
        intValue: Int,
    ) {
        // The flag is read on every invoke, so the value passed down reflects the latest toggle.
        // intValue is never used.
        val value = isExpanded.value
        // LeaderBoardAnimatedContent gets the scope received by this invoke, not a captured one.
        androidx.compose.animation.t.b(
            value,
            null,
            null,
            androidx.compose.ui.d.a_2.d,
            "leaderboard_expand",
            null,
            androidx.compose.runtime.internal.g.b(
                1915458770,
                composer,
                LeaderBoardAnimatedContent(leaders, sharedTransitionLayout, onEntryClick, onAuthorClick),
            ),
            composer,
            1600512,
            38,
        )
    }
}
