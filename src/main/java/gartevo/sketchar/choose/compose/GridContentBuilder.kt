/*
 * Fills a lazy grid with one tile per picked media, keyed by each media's key, with one shared
 * content type.
 */
package gartevo.sketchar.choose.compose

import android.net.Uri
import androidx.compose.foundation.lazy.grid.LazyGridScope

internal class GridContentBuilder(
    private val picked: List<PickedMedia>,
    private val isSelected: (String) -> Boolean,
    private val onToggle: (Uri) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // One GridItemContent serves all items, and key, type and content all index the same
        // picked list, so their indices line up.
        val content = GridItemContent(picked, isSelected, onToggle)
        scope.items(
            count = picked.size,
            key = KeyedItemLookup(MediaKeySelector, picked),
            contentType = ContentTypeLookup(NullKeyProvider, picked),
            itemContent = { index -> with(content) { Item(index) } }
        )
    }
}
