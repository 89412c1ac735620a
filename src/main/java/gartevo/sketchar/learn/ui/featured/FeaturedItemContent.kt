package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCard
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardPlaceholder

/** Featured card of one feed item: title, tag, thumbnail with the full image as fallback. */
@Composable
internal fun FeedItemCard(item: LearnContentItem, onClick: () -> Unit, index: Int = 0) =
    FeaturedCard(item.title, item.tag, index, item.thumbnailUrl, item.image, onClick)

// A null item stands for a card that is not loaded yet and is drawn as a placeholder.
internal fun featuredItemContent(
    onItemClick: (LearnContentItem) -> Unit,
): @Composable (LearnContentItem?, Int) -> Unit = { item, index ->
    if (item == null) {
        // The placeholder keeps a 0.71 width-to-height ratio, so 200dp wide gives about 282dp
        // tall.
        FeaturedCardPlaceholder(
            index = index,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.71f),
        )
    } else {
        // Arguments are positional and must follow FeaturedCard's parameter order. The click
        // lambda captures this item.
        FeaturedCard(
            item.title,
            item.tag,
            index,
            item.thumbnailUrl,
            item.image,
            { onItemClick(item) },
        )
    }
}
