package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

/**
 * Redraws the leaderboard list with the captured scope, leaders and callbacks. The incoming p2 is
 * ignored; changed is passed on with its lowest bit set.
 */
internal class ExpandableLeaderBoardHost(
    private val columnScope: ColumnScope,
    private val leaders: State<List<ChallengeLeader>>,
    private val onEntryClick: (Long) -> Unit,
    private val onAuthorClick: (Long, String) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        LeaderboardComposables.LeaderboardList(
            columnScope,
            leaders,
            onEntryClick,
            onAuthorClick,
            p1,
            changed or 1,
        )
    }
}
