/*
 * Fills a LazyListScope from one list of CollabSource entries: the key, content-type and
 * item-content adapters all index the same featuredCards list, so the same index resolves to the
 * same entry in each.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.lazy.LazyListScope
import gartevo.sketchar.collab.CollabEvent

/**
 * Content of the featured cards `LazyRow`: one item per entry of [featuredCards],
 * keyed by [CollabSourceKey].
 */
internal class FeaturedCardsLazyContent(
    private val featuredCards: List<CollabSource>,
    private val onEvent: (CollabEvent) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val itemCount = featuredCards.size
        val keyLambda = KeyedItemLookup(CollabSourceKey, featuredCards)::invoke
        val contentTypeLambda = ContentTypeLookup(NoContentType, featuredCards)::invoke
        val itemContent = FeaturedItemContent(featuredCards, onEvent)
        // Count equals featuredCards.size, so every index handed back stays in range; lazy-list
        // keys must be unique, so two entries of one kind with the same id would share a key.
        lazyListScope.items(count = itemCount, key = keyLambda, contentType = contentTypeLambda) {
            // The receiver is the LazyItemScope and it is the item index.
            itemContent(this, it)
        }
    }
}
