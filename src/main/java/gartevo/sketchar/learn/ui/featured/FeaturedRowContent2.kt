/*
 * Fills a LazyListScope with one slot per entry of the list returned by withPlaceholders(items,
 * loading). A null entry becomes a fixed 124 by 174 dp empty card body. Any other entry becomes a
 * FeaturedCard whose click passes that entry to onItemClick.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCard
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardBody

internal class FeaturedRowContent2(
  private val items: List<LearnContentItem>,
  private val loading: Boolean,
  private val onItemClick: (LearnContentItem) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope): Unit {
    // This local shadows the constructor field, so everything below indexes the list returned by
    // withPlaceholders, not the raw items.
    val items = withPlaceholders(items, loading)
    // With key null, slots are identified by position, so reordering the list reuses composition
    // state by index rather than by item.
    scope.items(
      count = items.size,
      key = null,
      contentType = { null },
    ) { index ->
      val item = items[index]
      // A null entry is drawn as an empty card body
      if (item == null) {
        FeaturedCardBody(Modifier.width(124.dp).height(174.dp))
      } else {
        FeaturedCard(
          title = item.title,
          tag = item.tag,
          index = index,
          thumbnailUrl = item.thumbnailUrl,
          image = item.image,
          onClick = { onItemClick(item) },
        )
      }
    }
  }
}
