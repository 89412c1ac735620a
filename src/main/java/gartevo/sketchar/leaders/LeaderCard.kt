/*
 * Draws one leaderboard entry as a card. The top part is a 105×150 dp cropped artwork thumbnail
 * with a bottom shade, a crown badge and a like counter layered on it. Below it is a row with the
 * author's name and an optional pro badge. A tap on the thumbnail reports the artwork id through
 * onImageClick, and a tap on the name row reports the user id and name through onAuthorClick. The
 * thumbnail gets a shared-bounds transition keyed by the entry id. The overlays and the name row
 * instead use sharedBoundsIfNotNull and a delayed enter/exit animation. Both scopes pass unchanged
 * into those extensions, including when they are null.
 */
package gartevo.sketchar.leaders

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.onecontest.ui.animateEnterExitWithDelayLeaderBoard
import gartevo.sketchar.shared.ui.clickableArea
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumWithoutColor
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

private val contestItem = ChallengeLeader(
    52L,
    1917882L,
    215735L,
    78L,
    52,
    null,
    "demo_user",
    "https://cdn.example/2023/July/25/thumb-64bfe0bd0866d0f3f7aa4be9.jpg",
    "2023-07-27T16:55:20+06:00",
    "2023-07-31T05:10:33+06:00",
)

/**
 * Both transition scopes default to null, so callers without a shared transition can leave them
 * out. The opt-in is required because SharedTransitionScope is marked experimental.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun renderLeaderCard(
    leaderItem: ChallengeLeader,
    modifier: Modifier = Modifier,
    onImageClick: (id: Long) -> Unit,
    onAuthorClick: (id: Long?, userName: String?) -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Because this call sits directly in the composable body, it logs again on every recomposition
    // of the card, not just once per entry.
    TimberLogger.logDebug("Leader", leaderItem.toString())

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Brings the animatedSharedBounds and sharedBoundsIfNotNull extensions into scope.
        with(SharedTransitionModifiers) {
            // Children are stacked in declaration order, so each overlay below is drawn on top of
            // the thumbnail.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = true,
            ) {
                // The shared-bounds key is built from leaderItem.id, so two cards with the same id
                // would produce the same key. Clipping comes after animatedSharedBounds, so the
                // rounded corners apply to the animated bounds. A null artworkId turns a tap into
                // a no-op, and a null artworkThumb reaches UrlImage as the text "null".
                UrlImage(
                    url = leaderItem.artworkThumb.toString(),
                    modifier = Modifier
                        .width(105.dp)
                        .height(150.dp)
                        .animatedSharedBounds(
                            "leader_image_${leaderItem.id}",
                            sharedTransitionScope,
                            animatedVisibilityScope,
                        )
                        .clip(RoundedCornerShape(12.dp)),
                    onClick = { leaderItem.artworkId?.let { onImageClick(it) } },
                    contentScale = ContentScale.Crop,
                )
                // Shade at the bottom of the image behind the likes counter
                Box(
                    modifier = Modifier
                        .widthIn(max = 105.dp)
                        .fillMaxWidth()
                        .height(30.dp)
                        .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.2f)),
                            ),
                        )
                        .align(Alignment.BottomCenter)
                        .sharedBoundsIfNotNull(sharedTransitionScope)
                        .animateEnterExitWithDelayLeaderBoard(animatedVisibilityScope),
                )
                // The crown sits 9 dp in from the top-left corner. Its empty contentDescription
                // leaves it unlabelled for accessibility services.
                Image(
                    painter = painterResource(R.drawable.contest_crown_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 9.dp, top = 9.dp)
                        .sharedBoundsIfNotNull(sharedTransitionScope)
                        .animateEnterExitWithDelayLeaderBoard(animatedVisibilityScope),
                )
                // The counter uses the same 9 dp inset as the crown, but measured from the
                // bottom-left. This places it over the darkened strip so the white text stays
                // readable.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 9.dp, bottom = 9.dp)
                        .sharedBoundsIfNotNull(sharedTransitionScope)
                        .animateEnterExitWithDelayLeaderBoard(animatedVisibilityScope),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is tinted white so it matches the textP6mediumWhite count beside
                    // it.
                    Image(
                        painter = painterResource(R.drawable.like_icon_normal_black),
                        contentDescription = "",
                        modifier = Modifier
                            .size(14.dp)
                            .align(Alignment.CenterVertically),
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                    // Leaves a 1 dp gap between the heart icon and the number.
                    Spacer(Modifier.size(1.dp))
                    Text(
                        text = leaderItem.likes.toString(),
                        style = textP6mediumWhite,
                    )
                }
            }
            // Separates the thumbnail from the name row by 3 dp.
            Spacer(Modifier.size(3.dp))
            // widthIn(max = 105.dp) followed by fillMaxWidth caps the row at the thumbnail's
            // width. This keeps the tap target and the name aligned under the image even when the
            // column is wider.
            Row(
                modifier = Modifier
                    .widthIn(max = 105.dp)
                    .fillMaxWidth()
                    .clickableArea {
                        // userId and userName are passed on exactly as received, nulls included,
                        // so onAuthorClick must accept missing values.
                        onAuthorClick(leaderItem.userId, leaderItem.userName)
                    }
                    .sharedBoundsIfNotNull(sharedTransitionScope)
                    .animateEnterExitWithDelayLeaderBoard(animatedVisibilityScope),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name is converted with toString(), so a null name is shown as "null".
                Text(
                    text = leaderItem.name.toString(),
                    textAlign = TextAlign.Start,
                    style = textP6mediumWithoutColor.copy(
                        color = AppTheme.colors.labelPrimary,
                    ),
                )
                // A null accessLevel counts as 0, so the badge appears only from level 1 upward.
                // For example, null becomes 0 and stays hidden, while 2 shows the badge.
                if ((leaderItem.accessLevel ?: 0) >= 1) {
                    ProIcon(modifier = Modifier.padding(start = 4.dp))
                }
            }
        }
    }
}
