/*
 * Draws the header of a contest entry from a ContestEntryUiState: a wrapping row of co-author
 * chips when there are any, then a row with the author's round avatar, username, pro badge, and
 * view and like counts. Each tap on the avatar or name passes the author's username to
 * onProfileClick, while a tap anywhere in the counts row calls onLikeClick. Counts pass through
 * formatCount before they are shown. The composable keeps no state of its own, so everything it
 * shows is read again from uiState on each recomposition.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.shared.ui.TextP5mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon
import gartevo.sketchar.shared.ui.throttledClickable

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ContestEntryContent(
    uiState: ContestEntryUiState,
    onProfileClick: (String) -> Unit,
    onLikeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The chip row spans 80% of the width, puts at most three items on a line before wrapping,
        // and packs them from the start with 3dp gaps.
        FlowRow(
            modifier = Modifier.fillMaxWidth(0.8f).padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.Start),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 3,
        ) {
            // Chips show only when the entry has co-authors (a collab result).
            if (uiState.coauthorUsernames.isNotEmpty()) {
                AuthorChipsContent(
                    uiState = uiState,
                    onProfileClick = onProfileClick,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar and the username column both open the same profile, by the author's username.
            Box(
                modifier = Modifier
                    .size(45.dp)
                    .clip(CircleShape)
                    .clickable {
                        onProfileClick(uiState.authorUsername)
                    },
                contentAlignment = Alignment.Center,
            ) {
                ImageContent(
                    data = uiState.authorImageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // The badge is drawn after the avatar image, so it sits on top of it in the
                // avatar's bottom-end corner.
                if (uiState.isVerified) {
                    Image(
                        painter = painterResource(R.drawable.verification_icon),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp).align(Alignment.BottomEnd)
                    )
                }
            }
            Column(
                modifier = Modifier.padding(start = 16.dp).clickable {
                    onProfileClick(uiState.authorUsername)
                },
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = uiState.authorUsername,
                        style = TextP5mediumWhite,
                    )
                    // The pro icon follows the username in the same row, 4dp after it, and is left
                    // out when the author is not pro.
                    if (uiState.isAuthorPro) {
                        ProIcon(modifier = Modifier.padding(start = 4.dp))
                    }
                }
                // The whole row is the like target, so tapping the view icon or view count also
                // calls onLikeClick. It uses throttledClickable, unlike the plain clickable used
                // on the avatar and name.
                Row(
                    modifier = Modifier.padding(top = 4.dp).throttledClickable {
                        onLikeClick.invoke()
                    },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.contests_view_icon),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                    // Both counts are shortened the same way, for example 1,234 views show as
                    // "1K".
                    Text(
                        text = uiState.viewsCount.formatCount(),
                        style = TextP5mediumWhite,
                    )
                    Image(
                        painter = painterResource(R.drawable.like_icon_normal),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                    Text(
                        text = uiState.likesCount.formatCount(),
                        style = TextP5mediumWhite,
                    )
                }
            }
        }
    }
}

// Shortens large counts to whole millions ("M") or thousands ("K").
fun Int.formatCount(): String {
    // Integer division truncates rather than rounds: 2,500,000 gives "2M", 999,999 gives "999K",
    // and 999 stays "999". Zero and negative values fall through to toString unchanged.
    val countString = when {
        this >= 1000000 -> "${this / 1000000}M"
        this >= 1000 -> "${this / 1000}K"
        else -> this.toString()
    }
    return countString
}
