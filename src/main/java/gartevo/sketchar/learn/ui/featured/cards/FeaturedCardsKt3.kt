/*
 * Lays out two variants of a clickable featured card: an image area with an optional centred play
 * icon and a bottom-left tag overlay, then a two-line title. FeaturedCard uses a fixed 240 by 150
 * dp image area and the P5 title style. FeaturedCardWide fills the width at a 1.6 ratio with a
 * larger icon and the P4 style. Both pass URLs and the placeholder index straight to
 * FeaturedCardPlaceholder, and derive the tag accent from the tag text.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.getTextP4mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun FeaturedCard(
    title: String,
    tag: String,
    placeholderRes: Int = 0,
    imageUrl: String? = null,
    fallbackImageUrl: String? = null,
    showPlay: Boolean = true,
    onClick: () -> Unit
) {
    // throttledClickable sits on the whole column, so the image area and the title share one tap
    // target.
    Column(
        modifier = Modifier
            .width(240.dp)
            .throttledClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clipping comes after sizing, so everything drawn inside is cut to the 16 dp rounded
        // corners.
        Box(
            modifier = Modifier
                .width(240.dp)
                .height(150.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            FeaturedCardPlaceholder(
                index = placeholderRes,
                modifier = Modifier.fillMaxSize(),
                url = imageUrl,
                fallbackUrl = fallbackImageUrl
            )
            // Children draw in declaration order, so the play icon and tag sit above the
            // placeholder image.
            if (showPlay) PlayIcon(48f, Modifier.align(Alignment.Center))
            TagText(
                text = tag,
                accent = accentForTag(tag),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp)
            )
        }
        // minLines and maxLines of 2 plus a fixed height keep every title block the same height,
        // so cards in a row line up. Longer titles are cut at two lines.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 8.dp)
                .height(getEduFeedCardTitleLineHeight().toDp()),
            style = getTextP5mediumSemiboldThemed(), maxLines = 2, minLines = 2
        )
    }
}

@Composable
fun FeaturedCardWide(
    title: String,
    tag: String,
    placeholderRes: Int = 0,
    imageUrl: String? = null,
    fallbackImageUrl: String? = null,
    showPlay: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .throttledClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Height follows width, so a 320 dp wide card gets a 200 dp tall image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            FeaturedCardPlaceholder(
                index = placeholderRes,
                modifier = Modifier.fillMaxSize(),
                url = imageUrl,
                fallbackUrl = fallbackImageUrl
            )
            if (showPlay) PlayIcon(56f, Modifier.align(Alignment.Center))
            TagText(
                text = tag,
                accent = accentForTag(tag),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp)
            )
        }
        // Uses the same fixed two-line height rule as FeaturedCard, sized from the tab card line
        // height instead.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 8.dp)
                .height(getTabCardTitleLineHeight().toDp()),
            style = getTextP4mediumSemiboldThemed(), maxLines = 2, minLines = 2
        )
    }
}
