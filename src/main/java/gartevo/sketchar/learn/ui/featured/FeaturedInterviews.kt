/*
 * Renders two learn-feed sections built on shared card composables. FeaturedInterviews shows a
 * section header above a horizontally scrolling row of interview cards. FeaturedGridWithCards puts
 * feed cards into the cardGrid layout with two columns on phones. Both report a card tap through
 * onItemClick with the tapped item, and the header tap goes to onOpenTab.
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

/** Interview cards in a horizontal row under the interviews header. */
@Composable
fun FeaturedInterviews(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit = {},
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    Column {
        // editMode and dragHandleModifier are only passed through to the header here.
        SectionHeader(
            iconRes = R.drawable.learn_ic_interview,
            titleRes = R.string.learn_section_interviews,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )
        Spacer(Modifier.height(8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = contentPadding()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // While loading, null entries stand for skeleton cards
            val displayItems = if (loading) {
                // While loading, the given items are ignored and exactly one skeleton card of
                // fixed size, 124 by 174 dp, is shown.
                List(1) { null }
            } else {
                items
            }
            items(displayItems) { item ->
                if (item == null) {
                    FeaturedCardPlaceholder(0, Modifier.width(124.dp).height(174.dp))
                } else {
                    FeedItemCard(
                        item = item,
                        onClick = { onItemClick(item) },
                    )
                }
            }
        }
    }
}

@Composable
fun FeaturedGridWithCards(
    items: List<LearnContentItem>,
    isLoading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
) {
    // Two phone columns means four on tablets; a null slot renders nothing but still takes up its
    // weighted cell.
    cardGrid(items, isLoading, 2) { item, index ->
        if (item != null) FeedItemCard(
            item = item,
            onClick = { onItemClick(item) },
            index = index,
        )
    }
}
