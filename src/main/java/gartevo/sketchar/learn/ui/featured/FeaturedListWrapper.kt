/*
 * Lays out the featured cards in one full-width row, using featuredItemContent to draw each entry.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.feed.LearnContentItem

@Composable
internal fun FeaturedRow(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
) {
    val itemContent = featuredItemContent(onItemClick)
    Row(modifier = Modifier.fillMaxWidth()) {
        // While loading, a single placeholder at index 0 stands in for all cards and the items
        // list is ignored.
        if (loading) {
            itemContent(null, 0)
        } else {
            items.forEachIndexed { index, item -> itemContent(item, index) }
        }
    }
}
