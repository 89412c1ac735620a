/*
 * Draws the author block of a contest entry: coauthor name chips on top, then the main author's
 * avatar, name and view and like counters. All data is read from ContestEntryUiState, and every
 * tap is passed to the caller's callbacks. Profile taps send a username to onProfileClick, and the
 * counter row calls onLikeClick. formatCount shortens large counts for display.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Stateless composable, so the caller owns the UI state and handles navigation and liking through
 * the two callbacks.
 */
@Composable
fun AuthorInfo(
    uiState: ContestEntryUiState,
    onProfileClick: (String) -> Unit,
    onLikeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Coauthors (the main author is shown in the row below)
        FlowRow(
            modifier = modifier.fillMaxWidth(0.8f).padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 3
        ) {
            // Each coauthor becomes a pill-shaped chip, and the FlowRow starts a new line after
            // three chips. An empty list leaves the FlowRow empty. The padding placed before the
            // background leaves a 3dp gap below each chip. The padding placed after it sits inside
            // the pill, so the whole pill can be tapped.
            uiState.coauthorUsernames.forEach { coauthor ->
                Text(
                    modifier = Modifier
                        .padding(bottom = 3.dp)
                        .background(
                            color = Color(0x4DFFFFFF),
                            shape = RoundedCornerShape(39.dp)
                        )
                        .padding(start = 9.dp, top = 4.dp, end = 9.dp, bottom = 4.dp)
                        .noGlitchClickable { onProfileClick(coauthor.username) },
                    text = coauthor.username,
                    style = textP6mediumWhite
                )
            }
        }

        // Main author row (always shown at the bottom)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip comes before clickable, so the avatar's tap area and ripple stay within the
            // 45dp circle.
            Box(
                modifier = Modifier
                    .size(45.dp)
                    .clip(CircleShape)
                    .clickable {
                        // Tapping the avatar opens the same profile as tapping the name column
                        // beside it.
                        onProfileClick(uiState.authorUsername)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Crop scaling fills the whole circle and trims the image edges instead of leaving
                // empty bars.
                ImageLoader(
                    uiState.authorImageUrl, Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The badge is drawn after the image so it sits on top. Its BottomEnd alignment
                // overrides the Box's TopStart default.
                if (uiState.isVerified) {
                    Image(
                        painter = painterResource(R.drawable.verification_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp)
                            .align(Alignment.BottomEnd)
                    )
                }
            }
            // The 16dp start padding is applied before clickable, so that gap next to the avatar
            // does not respond to taps.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .clickable {
                        onProfileClick(uiState.authorUsername)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = uiState.authorUsername,
                    style = textP5mediumWhite
                )
                // This row has its own click handler. Taps on the counters, including the view
                // count, call onLikeClick instead of the enclosing column's profile handler.
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .noGlitchClickable { onLikeClick() },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.contests_view_icon),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                    // Views come before likes, and both use the same abbreviation.
                    Text(
                        text = formatCount(uiState.viewsCount),
                        style = textP5mediumWhite
                    )
                    Image(
                        painter = painterResource(R.drawable.like_icon_normal),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                    Text(
                        text = formatCount(uiState.likesCount),
                        style = textP5mediumWhite
                    )
                }
            }
        }
    }
}

/**
 * Integer division drops the remainder, so no decimals are shown. For example, 1_999 gives "1K",
 * 2_500_000 gives "2M", and 999 stays "999". Zero and negative counts go to the else branch and
 * print unchanged.
 */
private fun formatCount(count: Int): String {
    return when {
        // Millions are checked first. Otherwise 1_000_000 would match the thousands branch and
        // print as "1000K".
        count >= 1_000_000 -> "${count / 1_000_000}M"
        count >= 1_000 -> "${count / 1_000}K"
        else -> count.toString()
    }
}
