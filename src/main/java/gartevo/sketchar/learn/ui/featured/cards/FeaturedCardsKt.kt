/*
 * Builds two clickable featured cards with the same layout: a rounded image box holding a
 * placeholder image, an optional centred play icon and a tag label in its bottom-start corner,
 * followed by a two-line title. PlayableFeaturedCard uses a fixed 240 by 150 dp image, while
 * WideFeaturedCard fills the available width and keeps a 1.6 width-to-height ratio. Both pass
 * index and the image URLs to FeaturedCardPlaceholder and route taps through throttledClickable.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun PlayableFeaturedCard(
    title: String,
    tag: String,
    index: Int = 0,
    imageUrl: String? = null,
    imageFallbackUrl: String? = null,
    showPlay: Boolean = true,
    onClick: () -> Unit
) {
    // The wrapper lambda is remembered with onClick as key, so recompositions reuse the same
    // instance and a new one is built only when a different onClick arrives.
    Column(
        modifier = Modifier.width(240.dp).throttledClickable(remember(onClick) { { onClick() } }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .width(240.dp)
                .height(150.dp)
                .clip(RoundedCornerShape(16.dp))
        ) {
            FeaturedCardPlaceholder(
                index,
                Modifier.fillMaxSize(),
                imageUrl,
                imageFallbackUrl
            )
            if (showPlay) {
                PlayIcon(size = 48f, Modifier.align(Alignment.Center))
            }
            // The tag is drawn last, so it sits above the image, and its accent is picked from the
            // tag text.
            TagText(tag, accentForTag(tag), Modifier.align(Alignment.BottomStart).padding(8.dp))
        }
        // With minLines and maxLines both 2, the title always lays out as two lines, and longer
        // titles stop after the second.
        Text(
            title,
            Modifier
                .padding(top = 8.dp)
                .height(EduFeedCardTitleLineHeight.toDp()),
            maxLines = 2,
            minLines = 2,
            style = getTextP5mediumThemed().copy(lineHeight = EduFeedCardTitleLineHeight),
        )
    }
}

@Composable
fun WideFeaturedCard(
    title: String,
    tag: String,
    index: Int = 0,
    imageUrl: String? = null,
    imageFallbackUrl: String? = null,
    showPlay: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().throttledClickable(remember(onClick) { { onClick() } }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .clip(RoundedCornerShape(16.dp))
        ) {
            FeaturedCardPlaceholder(
                index,
                Modifier.fillMaxSize(),
                imageUrl,
                imageFallbackUrl
            )
            if (showPlay) {
                // The wide card uses a 56 dp play icon instead of 48.
                PlayIcon(56f, Modifier.align(Alignment.Center))
            }
            TagText(tag, accentForTag(tag), Modifier.align(Alignment.BottomStart).padding(8.dp))
        }
        // The block height is two tab-card title lines, so two lines are reserved even for
        // short titles.
        Text(
            title,
            Modifier
                .padding(top = 8.dp)
                .height(TabCardTitleLineHeight.toDp()),
            maxLines = 2,
            minLines = 2,
            style = getTextP5mediumWhite(),
        )
    }
}
