package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.feed.LearnContentItem

/** Canvas section: canvas header followed by a row of [items]. */
@Composable
internal fun FeaturedCanvas(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    Column {
        SectionHeader(
            iconRes = R.drawable.learn_ic_canvas,
            titleRes = R.string.main_create_drawing,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cards scroll horizontally with 12dp between them. The side padding comes from
        // contentPadding(), so it lines up with other featured rows.
        LazyRow(
            contentPadding = PaddingValues(horizontal = contentPadding()),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each card's click lambda captures its own item, so onItemClick receives the tapped
            // item.
            items(items) { item ->
                FeedItemCard(
                    item = item,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}

/** Two-column grid form of the canvas items (FeaturedRow is the one the featured section uses). */
@Composable
private fun FeaturedCanvasGrid(
    items: List<LearnContentItem>,
    editMode: Boolean,
    onItemClick: (LearnContentItem) -> Unit
) {
    // Two cells per grid row. The click passes the tapped item.
    cardGrid(items, false, 2) { item, index ->
        if (item != null) FeedItemCard(
            item = item,
            onClick = { onItemClick(item) },
            index = index,
        )
    }
}
