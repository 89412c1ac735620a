/*
 * Draws a leaderboard card in Compose. LeaderboardSection builds a fixed-size container with an
 * optional title around LeaderColumn, which lays the leaders out side by side in one row. Both
 * read the same State list, so a new list value recomposes them. Click callbacks pass down to each
 * card. The two transition scopes are forwarded to sharedBoundsWithClip on the container and title
 * under fixed string keys.
 */
package gartevo.sketchar.leaders

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithClip
import gartevo.sketchar.shared.ui.textYaHudozhnikThemed

/**
 * Reads leaders.value, so every new list recomposes the row and logs it again at debug level. Each
 * card gets weight 1f, so the cards split the row width equally. Author clicks pass through
 * unchanged, while entry clicks are bound to that card's leader.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun LeaderColumn(
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (ChallengeLeader) -> Unit,
    onAuthorClick: (Long?, String?) -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    TimberLogger.logDebug("Leader", "LeaderBlock ${leaders.value}")
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(bottom = 12.dp)
    ) {
        // Spacers only go around the second card. With three leaders the order is card, 6 dp,
        // card, 6 dp, card. With two it is card, 6 dp, card. With one there is no spacer.
        leaders.value.forEachIndexed { index, leader ->
            if (index == 1) Spacer(Modifier.width(6.dp))
            renderLeaderCard(
                leader,
                Modifier.weight(1f),
                { onEntryClick(leader) },
                onAuthorClick,
                sharedTransitionScope,
                animatedVisibilityScope
            )
            // The trailing gap needs a third card after it, so it is skipped when the list ends at
            // the second card.
            if (index == 1 && leaders.value.size > 2) {
                Spacer(Modifier.width(6.dp))
            }
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun LeaderboardSection(
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (ChallengeLeader) -> Unit,
    onAuthorClick: (Long?, String?) -> Unit,
    titleRes: Int? = R.string.contest_leaderboards_title,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // An empty list draws nothing at all, not even the title.
    if (leaders.value.isNotEmpty()) {
        // The container is a fixed 225 by 320 dp and is given to sharedBoundsWithClip with the key
        // "leaderboard_container" and scale-to-bounds resizing; it is a var because decoration may
        // be appended below.
        var containerModifier = Modifier
            .width(225.dp)
            .height(320.dp)
            .sharedBoundsWithClip(
                "leaderboard_container",
                sharedTransitionScope,
                animatedVisibilityScope,
                SharedTransitionScope.ResizeMode.scaleToBounds()
            )
        // The shadow and the elevated rounded background are added only when both scopes are null.
        // If either scope is given, the container gets neither of them.
        if (sharedTransitionScope == null && animatedVisibilityScope == null) {
            containerModifier = containerModifier
                .shadowRoundRect(
                    spread = 4.dp,
                    cornerRadius = 24.dp,
                    blurRadius = 24.dp,
                    offsetY = 4.dp,
                    color = Color(0x10000000),
                ).background(NavContentLocals.currentNavLocal.backgroundElevated, RoundedCornerShape(24.dp))
        }
        Column(
            modifier = containerModifier
        ) {
            // Passing null for titleRes hides the heading. By default the section shows the
            // contest leaderboards title under its own shared-bounds key.
            if (titleRes != null) {
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .padding(top = 18.dp, bottom = 14.dp)
                        .sharedBoundsWithClip(
                            "leaderboard_title",
                            sharedTransitionScope,
                            animatedVisibilityScope,
                            SharedTransitionScope.ResizeMode.scaleToBounds()
                        ),
                    style = textYaHudozhnikThemed
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                LeaderColumn(
                    leaders = leaders,
                    onEntryClick = onEntryClick,
                    onAuthorClick = onAuthorClick,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope
                )
            }
        }
    }
}
