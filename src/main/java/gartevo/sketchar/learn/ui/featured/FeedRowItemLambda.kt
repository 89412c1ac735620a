/*
 * Draws one entry of a featured row by index. If the entry is present, it builds a FeaturedCard
 * from the item's fields; if the entry is null, it draws a FeaturedCardBody with a fixed 145 by
 * 145 dp image. The list may hold nulls, and index must fall within its bounds.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCard
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardBody

internal class FeedRowItemLambda(
    private val items: List<LearnContentItem?>,
    private val onItemClick: (LearnContentItem) -> Unit
) {
    @Composable
    operator fun invoke(index: Int) {
        val item: LearnContentItem? = items[index]
        if (item != null) {
            val title = item.title
            // A missing article or a missing short description gives an empty subtitle instead of
            // null.
            val subtitle = item.article?.shortDescription ?: ""
            val tag = item.tag
            val contentUrl = item.thumbnailUrl
            val contentDesc = item.image
            // Captures this item, so a tap passes the exact item shown at this index to
            // onItemClick.
            val onClick = object : Function0<Unit> {
                override fun invoke() {
                    onItemClick(item)
                }
            }
            // The row index is passed along with the item's fields.
            FeaturedCard(title, subtitle, tag, index, contentUrl, contentDesc, onClick)
        } else {
            // A null entry stands for a card that is still loading
            FeaturedCardBody(imageModifier = Modifier.width(145.dp).height(145.dp))
        }
    }
}
