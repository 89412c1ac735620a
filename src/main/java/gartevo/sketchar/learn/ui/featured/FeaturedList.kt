/*
 * Renders the learn feed's AR drawing items in two layouts: a grid through cardGrid, and a header
 * above a horizontal LazyRow. Both forward a tapped card's LearnContentItem to onItemClick. The
 * row's header instead calls onOpenTab and passes the edit-mode and drag-handle settings through.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardPlaceholder
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.feed.LearnContentItem

/** AR drawing items laid out by the shared feed grid (FeaturedRow is the one the featured section uses). */
@Composable
internal fun FeaturedArGrid(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
) {
    // Slots may arrive as null and those render nothing; only non-null items get a card, along
    // with their index.
    cardGrid(items, loading, 2) { item, index ->
        if (item != null) FeedItemCard(
            item = item,
            onClick = { onItemClick(item) },
            index = index,
        )
    }
}

/** AR drawing section: header followed by a horizontally scrolling row of its items. */
@Composable
fun FeaturedArDrawing(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    Column {
        SectionHeader(
            iconRes = R.drawable.learn_ic_ar,
            titleRes = R.string.hub_element_ar,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )
        Spacer(Modifier.height(8.dp))

        LazyRow(
            contentPadding = PaddingValues(horizontal = contentPadding()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A single placeholder shows only while loading with no items yet. Loaded items show
            // even if loading is still true, and an empty list that is not loading leaves the row
            // empty.
            if (loading && items.isEmpty()) {
                item {
                    // The placeholder has a fixed size of 124 by 174 dp.
                    FeaturedCardPlaceholder(0, Modifier.width(124.dp).height(174.dp))
                }
            } else {
                items(items) { item ->
                    FeedItemCard(item = item, onClick = { onItemClick(item) })
                }
            }
        }
    }
}
