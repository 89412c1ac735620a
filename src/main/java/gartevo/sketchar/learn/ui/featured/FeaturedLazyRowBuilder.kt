/*
 * Turns the Featured items and the loading flag into a list of slots and emits one LazyRow entry
 * per slot. A filled slot becomes a FeaturedCard and a null slot becomes a fixed-size skeleton,
 * with card clicks routed back through onItemClick.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.feed.ContentType
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.EduSkeletonCard
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCard
import gartevo.sketchar.learn.ui.featured.cards.rememberSkeletonBrush
import gartevo.sketchar.learn.ui.featured.cards.skeletonColors

/**
 * Horizontal row builder for the Featured carousel: a card per item and a skeleton card for
 * every empty slot.
 */
internal class FeaturedLazyRowBuilder(
    private val items: List<LearnContentItem>,
    private val loading: Boolean,
    private val onItemClick: (LearnContentItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Null entries mark slots that have no item; featuredSlots decides how many slots there
        // are from the items and the loading flag.
        val slots: List<LearnContentItem?> = featuredSlots(items, loading)
        lazyRow.itemsIndexed(slots) { index, item ->
            if (item == null) {
                EduSkeletonCard(
                    brush = rememberSkeletonBrush(skeletonColors()),
                    width = 240.dp,
                    modifier = Modifier.width(240.dp).height(150.dp),
                )
            } else {
                // position is the slot index, so any skeleton slots placed before a card still
                // count toward its position.
                FeaturedCard(
                    title = item.title,
                    tag = item.tag,
                    position = index,
                    videoPreview = item.thumbnailUrl,
                    preview = item.image,
                    isVideo = item.type == ContentType.VIDEO,
                    onClick = { onItemClick(item) },
                )
            }
        }
    }
}
