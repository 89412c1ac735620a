/*
 * Renders one feed position by its item and index. A null item becomes a placeholder card filled
 * with the placeholder brush. A real item becomes a wide card that shows its title, tag, thumbnail
 * or drawable and index. A click forwards that item to onItemClick.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.feed.ContentType
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardBody
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardWide
import gartevo.sketchar.learn.ui.featured.cards.placeholderBrush
import gartevo.sketchar.learn.ui.featured.cards.placeholderColors

private class FeedItemSlot(
    private val onItemClick: (LearnContentItem) -> Unit,
) {
    @Composable
    operator fun invoke(item: LearnContentItem?, index: Int) {
        // A missing item is rendered as a loading placeholder card
        if (item == null) {
            // Fills the width and sets the height to width × 10/16, so a 320dp-wide slot is 200dp
            // tall.
            FeaturedCardBody(
                Modifier.fillMaxWidth().aspectRatio(16f / 10f),
                placeholderBrush(placeholderColors()),
            )
        } else {
            // The watermark is shown only when the item type is VIDEO. The click lambda captures
            // this particular item.
            FeaturedCardWide(
                title = item.title,
                category = item.tag,
                indexNum = index,
                previewUrl = item.thumbnailUrl,
                previewDrawable = item.image,
                showWatermark = item.type == ContentType.VIDEO,
                onClick = { onItemClick(item) },
            )
        }
    }
}
