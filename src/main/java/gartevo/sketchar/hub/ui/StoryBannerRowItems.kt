/*
 * Fills a lazy row scope with one StoryBannerItem per banner, in list order, and each item
 * forwards story and close clicks to the shared handlers.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal class StoryBannerRowItems(
    private val storyBanners: List<StoryBannerWithStories>,
    private val onStoryClick: (StoryBannerWithStories) -> Unit,
    private val onCloseClick: (Long) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Keys come from applying StoryBannerIdSelector to each banner, so they must differ across
        // banners because lazy lists reject duplicate keys. Stable keys let animateItem animate
        // moves and removals. Every item has the same null content type, so item compositions can
        // be reused between slots.
        lazyRow.items(
            count = storyBanners.size,
            key = IndexedKeyMapper(StoryBannerIdSelector, storyBanners),
            contentType = IndexedContentTypeMapper(NullKeyFunction, storyBanners)
        ) { index ->
            StoryBannerItem(storyBanner = storyBanners[index], modifier = Modifier.animateItem(), onStoryClick = onStoryClick, onCloseClick = onCloseClick)
        }
    }
}
