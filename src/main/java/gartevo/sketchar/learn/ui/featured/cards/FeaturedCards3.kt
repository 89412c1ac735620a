/*
 * Builds the tall featured cards for the learn screen. FeaturedCard hands all its arguments to
 * PlayableFeaturedCard with playback turned off. FeaturedCardWithGradient stacks four layers in
 * one rounded Box, and each later child draws over the earlier ones: the placeholder artwork, a
 * dark scrim, the title, and then the tag label along the bottom edge.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.shared.ui.atypText
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * White 12sp title text set in the shared atypText family; it relies on the gradient scrim for
 * contrast against bright artwork.
 */
private val interviewTitleStyle = TextStyle(
    fontWeight = FontWeight(500),
    fontSize = 12.sp,
    lineHeight = 14.sp,
    color = Color.White,
    fontFamily = atypText(),
)

/**
 * Plain variant: the same card as the playable one with playable fixed to false, so callers need
 * no playback flag.
 */
@Composable
fun FeaturedCard(
    title: String,
    tag: String,
    @DrawableRes iconRes: Int = 0,
    subtitle: String? = null,
    description: String? = null,
    onClick: (() -> Unit),
) {
    PlayableFeaturedCard(
        title = title,
        tag = tag,
        iconRes = iconRes,
        subtitle = subtitle,
        description = description,
        playable = false,
        onClick = onClick,
    )
}

@Composable
fun FeaturedCardWithGradient(
    title: String,
    tag: String,
    @DrawableRes iconRes: Int = 0,
    subtitle: String? = null,
    description: String? = null,
    onClick: (() -> Unit),
) {
    // The 40:61 ratio sets height from width, so a 200dp-wide card is 305dp tall. Clip comes
    // before throttledClickable, so the touch feedback is cut to the 16dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(40f / 61f)
            .clip(RoundedCornerShape(16.dp))
            .throttledClickable { onClick() }
            ,
    ) {
        FeaturedCardPlaceholder(
            iconRes = iconRes,
            modifier = Modifier.fillMaxSize(),
            subtitle = subtitle,
            description = description,
        )
        // The top 40% stays fully transparent, then the scrim darkens to 60% black at the bottom
        // edge, behind the title and tag.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops =
                            arrayOf(
                                0.4f to Color.Transparent,
                                1.0f to Color.Black.copy(alpha = 0.6f),
                            ),
                    ),
                ),
        )
        // The two paddings add up to 12dp on the sides and top and 32dp at the bottom, which lifts
        // the title clear of the tag below it.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp)
                .padding(bottom = 20.dp)
                ,
            maxLines = 4,
            style = interviewTitleStyle,
        )
        // The tag sits 12dp from the bottom-left corner, under the title.
        TagText(
            text = tag,
            color = accentForTag(tag),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp)
                ,
        )
    }
}
