/*
 * Draws one lazy-row entry by its index. A loaded item becomes a FeaturedCard. A null entry
 * becomes a fixed-size placeholder whose progress is animated.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCard
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardPlaceholder
import gartevo.sketchar.learn.ui.featured.cards.animatePlaceholderProgress
import gartevo.sketchar.learn.ui.featured.cards.placeholderAnimationSpec

/** A card per row item, or a placeholder card where the item is missing. */
class RowItemsContent(
    private val items: List<LearnContentItem?>,
    private val onItemClick: (LearnContentItem) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, idx: Int) {
        // idx comes from the lazy list, whose count FeaturedRowBuilder sets to this list's size.
        val item = items[idx]
        // FeaturedCard returns Unit, which is never null, so the elvis branch runs only when the
        // item itself is null.
        item?.let {
            FeaturedCard(
                title = it.title,
                tag = it.tag,
                index = idx,
                imageUrl = it.thumbnailUrl,
                localImageResId = it.localImageResId,
                onClick = ItemClick(onItemClick, item),
            )
        } ?: FeaturedCardPlaceholder(
            modifier = Modifier.width(240.dp).height(150.dp),
            progress = animatePlaceholderProgress(placeholderAnimationSpec()),
            width = 240.dp,
        )
    }
}
