/*
 * Renders a titled leaderboard card that shows challenge leaders side by side in a fixed 320 by
 * 225 dp column. Callers either pass a StateFlow to Leaderboard, which collects it as Compose
 * State, or pass State directly to LeaderBoard. LeaderBoard draws the title and a white rounded,
 * shadowed box, and LeaderBlock fills that box with one Leader per list entry in a row. The click
 * callbacks are passed down unchanged to each Leader. Reading leaders.value inside these
 * composables means they recompose when the list changes.
 */
package gartevo.sketchar.contests.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.view.L

/**
 * Each leader gets weight 1f, so the width left after the spacers is split equally among all
 * entries.
 */
@Composable
private fun LeaderBlock(
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (id: Long) -> Unit,
    onAuthorClick: (id: Long, name: String) -> Unit
) {
    L.d("Leader", "LeaderBlock ${leaders.value}")
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Spacers only surround the second entry. With three leaders the row is L0, 6 dp, L1, 6
        // dp, L2, and with two it is L0, 6 dp, L1. Entries past the third get no spacer.
        for (i in 0 until leaders.value.size) {
            if (i == 1) {
                Spacer(modifier = Modifier.size(6.dp))
            }
            val leader = leaders.value[i]
            Leader(
                leader = leader,
                modifier = Modifier.weight(1f),
                onEntryClick,
                onAuthorClick
            )
            if (i == 1 && leaders.value.size > 2) {
                Spacer(modifier = Modifier.size(6.dp))
            }
        }
    }

}

@Composable
fun LeaderBoard(
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (id: Long) -> Unit,
    onAuthorClick: (id: Long, name: String) -> Unit,
    @StringRes titleRes: Int = R.string.contest_leaderboards_title
) {
    // An empty list draws nothing at all, not even the title.
    if (leaders.value.size <= 0)
        return
    Column(
        modifier = Modifier
            .height(225.dp)
            .width(320.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 9.dp),
            style = textP3medium
        )
        // shadowRoundRect is chained before background, so whatever it draws sits beneath the
        // white rounded fill.
        Box(
            modifier = Modifier
                .shadowRoundRect(
                    Color(0x10000000),
                    0.dp,
                    4.dp,
                    24.dp,
                    4.dp
                )
                .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp))
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            LeaderBlock(leaders, onEntryClick, onAuthorClick)
        }
    }
}

@Preview
@Composable
fun LeaderBoardPreview() {
    // remember keeps the same MutableState across recompositions, so the preview always shows the
    // same two-item list.
    val leaders = remember {
        mutableStateOf(
            arrayListOf(
                contestItem,
                contestItem
            )
        )
    }
    LeaderBoard(
        leaders = leaders,
        onEntryClick = {},
        onAuthorClick = { _, _ -> }
    )
}
/**
 * collectAsState starts from the StateFlow's current value, so the first frame already shows the
 * latest list.
 */
@Composable
fun Leaderboard(
    leadersFlow: StateFlow<List<ChallengeLeader>>,
    @StringRes titleRes: Int = R.string.contest_leaderboards_title,
    onEntryClick: (id: Long) -> Unit,
    onAuthorClick: (id: Long, name: String) -> Unit,
) {
    LeaderBoard(
        leaders = leadersFlow.collectAsState(),
        onEntryClick = onEntryClick,
        onAuthorClick = onAuthorClick,
        titleRes = titleRes
    )
}
