/*
 * Draws one feed card for a position that may or may not have its item yet. A null item gives a
 * full-width placeholder, and a loaded item gives a gradient card whose click reports that item.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardPlaceholder
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardWithGradient

/** A gradient card per item, or a placeholder card where the item is missing. */
internal class FeedItemCardContent(
    private val onItemClick: (LearnContentItem) -> Unit,
) : @Composable (LearnContentItem?, Int) -> Unit {
    @Composable
    override fun invoke(item: LearnContentItem?, idx: Int) {
        if (item == null) {
            // The aspect ratio is width divided by height, so a placeholder 200dp wide is about
            // 305dp tall.
            FeaturedCardPlaceholder(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.6557377f),
            )
        } else {
            // The position is passed on as the card index. ItemClickAction holds this exact item,
            // so a tap reports the item that was drawn.
            FeaturedCardWithGradient(
                title = item.title,
                tag = item.tag,
                index = idx,
                imageUrl = item.thumbnailUrl,
                localImageResId = item.localImageResId,
                onClick = ItemClickAction(onItemClick, item),
            )
        }
    }
}
