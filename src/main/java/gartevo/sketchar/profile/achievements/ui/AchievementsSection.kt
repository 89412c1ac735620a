/*
 * Renders the profile's achievements summary card: a participation count, up to three overlapping
 * icons taken from challenge-type achievements, and a subtitle. The list is filtered first, and
 * then several guards decide whether anything is drawn at all. The padded column and each icon
 * call the same click listener, which defaults to the no-op handler.
 */
package gartevo.sketchar.profile.achievements.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.TypographyKt

@Composable
fun AchievementsSection(
    achievements: List<AchievementDbItem>? = null,
    achievementSummary: AchievementsSummary,
    onClickListener: () -> Unit = NoOpClickHandler
) {
    // Early exit: a null list, or a participation count of zero or below, draws nothing, whatever
    // the list holds.
    if (achievements == null || achievementSummary.challengeParticipated <= 0) {
        return
    } else {
        val challengeWon = achievementSummary.challengeWon
        // Only items whose getType() is exactly "challenge_participated" or "challenge_won" feed
        // the icons. The list keeps its order, so the first matches supply the icons.
        val topList = achievements.filter { it.getType() == "challenge_participated" || it.getType() == "challenge_won" }
        // rowSize counts only the filtered matches, not the whole list. It gates both the card and
        // each extra icon.
        val rowSize = topList.size
        if (achievements.isNotEmpty()) {
            // The padded column takes taps through throttledClickable, using the same listener
            // that the icons receive.
            Column(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .throttledClickable(onClickListener)
            ) {
                // Without a challenge-type match the column stays empty. This guard is also what
                // makes reading topList[0] below safe.
                if (rowSize > 0) {
                    // The card has a fixed height of 84dp and fills the available width up to at
                    // most 351dp.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(NavContentLocals.currentNavLocal.surfaceColor())
                            .border(
                                border = BorderStroke(
                                    1.dp,
                                    NavContentLocals.currentNavLocal.onSurfaceColor()
                                ),
                                shape = RoundedCornerShape(24.dp)
                            )
                            .height(84.dp)
                            .widthIn(max = 351.dp)
                            .fillMaxWidth()
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp, vertical = 12.dp),
                        ) {
                            // The row takes the weighted leftover height inside the column, which
                            // leaves the subtitle its natural height below it.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, true),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Shows the participation count from the summary rather than
                                // rowSize, so the number can differ from the count of icons drawn.
                                Text(
                                    text = achievementSummary.challengeParticipated.toString(),
                                    style = TypographyKt.getTextP2mediumThemed(),
                                )
                                // Up to three achievement icons stacked towards the end
                                Box(
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    // The first match sits flush at the end, and each later icon
                                    // sits 24dp further in. The 30dp icons therefore overlap by
                                    // 6dp, and later children draw on top of earlier ones.
                                    ImageContent(
                                        url = topList[0].getImageUrl(),
                                        modifier = Modifier
                                            .padding(end = 0.dp)
                                            .size(30.dp)
                                            .clip(CircleShape),
                                        onClickListener = onClickListener,
                                        contentScale = ContentScale.Crop
                                    )
                                    // The size checks keep the reads of topList[1] and topList[2]
                                    // in range. Matches beyond the third are never shown.
                                    if (rowSize > 1) {
                                        ImageContent(
                                            url = topList[1].getImageUrl(),
                                            modifier = Modifier
                                                .padding(end = 24.dp)
                                                .size(30.dp)
                                                .clip(CircleShape),
                                            onClickListener = onClickListener,
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                    if (rowSize > 2) {
                                        ImageContent(
                                            url = topList[2].getImageUrl(),
                                            modifier = Modifier
                                                .padding(end = 48.dp)
                                                .size(30.dp)
                                                .clip(CircleShape),
                                            onClickListener = onClickListener,
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                }
                            }

                            // The subtitle text comes from string resources and is tinted with the
                            // nav local's secondary text color.
                            Text(
                                text = stringResource(R.string.user_achievements_subtitle),
                                modifier = Modifier.padding(top = 3.dp),
                                style = TypographyKt.getTextP5mediumThemed().copy(
                                    color = NavContentLocals.currentNavLocal.secondaryTextColor()
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
