/*
 * Shows a contest leaderboard card that switches between a compact strip and the full leaderboard
 * when tapped, animating the change with shared-element transitions. LeaderboardList keeps the
 * expanded flag locally and passes the same AnimatedContent and SharedTransitionLayout scopes to
 * whichever view is shown, so elements with the same shared key morph from one state to the other.
 * The compact panel previews up to three leaders as overlapping thumbnails. The full view hands
 * rendering to LeaderboardSection and converts null author ids and names to defaults before
 * calling back.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.leaders.LeaderboardSection
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.animatedSharedBounds
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithClip
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.titleTextStyle

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BoxScope.LeaderboardList(
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (ChallengeLeader) -> Unit,
    onAuthorClick: (Long, String) -> Unit
) {
    // The flag starts collapsed and is remembered before the empty check, so its value is kept
    // while the list is temporarily empty.
    val showLabel = remember { mutableStateOf(false) }
    // An empty list draws nothing at all, not even the rounded card.
    if (leaders.value.isEmpty()) return
    val colors = NavContentLocals.colors
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(colors.backgroundPrimary)
            // Tapping the card switches between the compact panel and the full leaderboard
            .throttledClickable(remember { { showLabel.value = !showLabel.value } })
            .animateContentSize(spring(stiffness = 400f))
    ) {
        SharedTransitionLayout {
            // The content is keyed on the boolean, so every tap cross-fades between the two
            // layouts, while animateContentSize above springs the card height.
            AnimatedContent(showLabel.value) { expanded ->
                if (expanded) {
                    LeaderboardScreen(
                        leaders, onEntryClick, onAuthorClick,
                        this@AnimatedContent, this@SharedTransitionLayout
                    )
                } else {
                    LeaderboardPanel(leaders, this@AnimatedContent, this@SharedTransitionLayout)
                }
            }
        }
    }
}

@Composable
@ExperimentalSharedTransitionApi
fun LeaderboardPanel(
    leaders: State<List<ChallengeLeader>>,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
) {
    // The row is fixed at 66dp, the same as the thumbnail height, and scaleToBounds scales its
    // content rather than relaying it out while the shared container resizes.
    Row(
        Modifier
            .sharedBoundsWithClip(
                "leaderboard_container", sharedTransitionScope, animatedVisibilityScope,
                SharedTransitionScope.ResizeMode.scaleToBounds()
            )
            .fillMaxWidth()
            .height(66.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.size(12.dp))
        Text(
            text = stringResource(R.string.contest_leaderboards_title),
            modifier = Modifier.sharedBoundsWithClip(
                "leaderboard_title", sharedTransitionScope, animatedVisibilityScope,
                SharedTransitionScope.ResizeMode.scaleToBounds()
            ),
            style = titleTextStyle()
        )
        Spacer(Modifier.size(9.dp))
        Image(
            painterResource(R.drawable.contest_crown_icon), "",
            Modifier.size(17.dp)
        )
        // The weighted spacer pushes the thumbnails and the arrow to the trailing edge.
        Spacer(Modifier.weight(1f))
        // With fewer than three leaders, only that many thumbnails are drawn and no placeholders
        // are added.
        leaders.value.take(3).forEachIndexed { index, leader ->
            // The thumbnails overlap horizontally and are staggered vertically
            val offsetY = when (index) {
                // The offset is applied after size, so it moves only the drawing and each slot
                // still takes 43dp. For example, the second thumbnail is drawn 15dp left and 10dp
                // down inside its own slot.
                0 -> 20.dp
                1 -> 10.dp
                2 -> 15.dp
                else -> 0.dp
            }
            val offsetX = when (index) {
                1 -> (-15).dp
                2 -> (-24).dp
                else -> 0.dp
            }
            // A null thumbnail becomes an empty URL. A null id gives the shared key
            // "leader_image_0".
            UrlImage(leader.artworkThumb ?: "",
                Modifier
                    .animatedSharedBounds(
                        "leader_image_${leader.id ?: 0}", sharedTransitionScope, animatedVisibilityScope
                    )
                    .size(43.dp, 66.dp)
                    .offset(offsetX, offsetY)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.size(0.dp))
        // The arrow drawable is rotated 270 degrees so it points in a different direction than its
        // source image.
        Icon(painterResource(R.drawable.back_black_arrow), "", Modifier.size(12.dp).rotate(270f),)
        Spacer(Modifier.size(25.dp))
    }
}

@ExperimentalSharedTransitionApi
@Composable
fun LeaderboardScreen(
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (ChallengeLeader) -> Unit,
    onAuthorClick: (Long, String) -> Unit,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
) {
    Box(Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center) {
        // A null author id becomes 0L and a null name becomes an empty string, so onAuthorClick
        // always receives non-null values.
        LeaderboardSection(leaders,
            onEntryClick, { id, name -> onAuthorClick(id ?: 0L, name.orEmpty()) },
            R.string.contest_leaderboards_title,
            sharedTransitionScope, animatedVisibilityScope,
            )
    }
}
