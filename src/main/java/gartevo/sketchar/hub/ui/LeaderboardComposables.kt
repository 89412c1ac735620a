/*
 * Renders a tappable leaderboard card with a title on the left, up to three rotated, overlapping
 * URL thumbnails, and an arrow on the right. LeaderboardCard passes the first three URLs to
 * LeaderboardItem. LeaderboardItem draws nothing for a null URL, so one or two URLs show only that
 * many thumbnails. Both functions emit nothing when they have no data. The same onClick is wired
 * to the card, to each thumbnail and to the arrow.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.ContentColors
import gartevo.sketchar.navigation.content.ContentTheme
import gartevo.sketchar.navigation.content.getMaxBlockWidth
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * An empty imgUrls skips the whole card. Both branches yield Unit, so the expression body
 * type-checks.
 */
@Composable
fun LeaderboardCard(
    imgUrls: List<String>,
    onClick: () -> Unit,
    titleRes: Int = R.string.hub_leaderboard_title,
    backgroundColor: Color = ContentTheme.colors.cardBackground,
    showCrown: Boolean = true
) = if (imgUrls.isNotEmpty()) {
    // The click handler sits on the outer Box, so a tap anywhere on the card reaches onClick.
    Box(
        modifier = Modifier
            .throttledClickable { onClick() },
    ) {
        // The row height is fixed at 90dp and its width is capped by getMaxBlockWidth.
        Row(
            Modifier
                .height(90.dp)
                .widthIn(max = getMaxBlockWidth())
                .background(backgroundColor, RoundedCornerShape(20.dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.size(15.dp))
            // A weight of 1 with fill=true gives the title all the width left over, which pushes
            // the thumbnails and arrow to the right edge.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.weight(1f, true),
                style = getTextP5mediumThemed()
            )
            // Overlapping thumbnails: the first image is drawn last, on top of the others
            Box(
                modifier = Modifier.padding(end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // With both side items present, the box is 94dp wide (47dp image plus 47dp
                // padding). This item fills the right half and the second item fills the left
                // half. The bottom padding lifts both side items 2.5dp above the centred 70dp
                // first item.
                LeaderboardItem(
                    title = imgUrls.getOrNull(2),
                    rotation = 11f,
                    modifier = Modifier.padding(start = 47.dp, bottom = 5.dp),
                    showCrown = showCrown,
                    onclick = onClick
                )
                LeaderboardItem(
                    title = imgUrls.getOrNull(1),
                    rotation = -7f,
                    modifier = Modifier.padding(end = 47.dp, bottom = 5.dp),
                    showCrown = showCrown,
                    onclick = onClick
                )
                LeaderboardItem(
                    title = imgUrls.getOrNull(0),
                    rotation = 0f,
                    showCrown = showCrown,
                    onclick = onClick
                )
            }
            // The arrow triggers the same onClick as the card.
            ResourceImage(
                resId = R.drawable.black_arrow,
                modifier = Modifier.size(24.dp),
                onClick
            )
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
} else Unit

/**
 * title is the image URL handed to UrlImage, and a null value renders nothing.
 */
@Composable
fun LeaderboardItem(
    title: String?,
    rotation: Float,
    modifier: Modifier = Modifier,
    showCrown: Boolean = true,
    onclick: () -> Unit
) = if (title != null) {
    Box(
        modifier = modifier,
    ) {
        // graphicsLayer rotates the image and crown together at draw time only, so layout sizes
        // ignore the tilt.
        Box(
            modifier = Modifier.graphicsLayer { rotationZ = rotation },
        ) {
            UrlImage(
                title, Modifier
                    .size(47.dp, 70.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(ContentColors.imagePlaceholder),
                onClick = onclick,
                contentScale = ContentScale.Crop
            )
            // The crown is drawn after the image, so it sits over the image's top-left corner.
            if (showCrown) {
                Image(
                    painter = painterResource(id = gartevo.sketchar.R.drawable.contest_crown_icon),
                    "",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 5.dp, top = 3.dp)
                        .size(10.dp, 11.dp)
                )
            }
        }
    }
} else Unit
