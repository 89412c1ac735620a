/*
 * Fills a lazy list with one entry per element of the list that withPlaceholders builds from the
 * items and the loading flag. FeedRowItemLambda draws each entry and is given the click callback
 * as it was passed in.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.lazy.LazyListScope
import gartevo.sketchar.learn.feed.LearnContentItem

private class FeaturedRowLambda(
    private val items: List<LearnContentItem>,
    private val loading: Boolean,
    private val onItemClick: (LearnContentItem) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val paddedItems = withPlaceholders(items, loading)
        val count = paddedItems.size
        // With no key function, the lazy list keys entries by position. ItemAtIndex goes into the
        // contentType slot of items.
        val key: ((index: Int) -> Any)? = null
        val itemAtIndex = ItemAtIndex(paddedItems)
        val item = FeedRowItemLambda(paddedItems, onItemClick)
        scope.items(count, key, itemAtIndex) { index ->
            item(index)
        }
    }
}
