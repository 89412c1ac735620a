/*
 * Turns a list of content items into lazy-row entries, with each row position drawn by
 * RowItemsContent.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.lazy.LazyListScope
import gartevo.sketchar.learn.feed.LearnContentItem

/** Row content: the items, with placeholders while loading. */
internal class FeaturedRowBuilder(
    private val items: List<LearnContentItem>,
    private val loading: Boolean,
    private val onItemClick: (LearnContentItem) -> Unit,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count, content type and item content are all built from this one list, so every
        // index the row asks for is within its range.
        val shown = withPlaceholders(items, loading)
        // A null key leaves Compose to identify each entry by its position in the row.
        scope.items(
            count = shown.size,
            key = null,
            contentType = ListItemAccessor(shown),
            itemContent = RowItemsContent(shown, onItemClick),
        )
    }
}
