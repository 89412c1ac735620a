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

/**
 * The supplied modifier goes to the header only, not to the whole column.
 */
@Composable
internal fun FeaturedSection(
    items: List<LearnContentItem>,
    editMode: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    showMore: Boolean = false,
    modifier: Modifier = Modifier
) {
    Column {
        FeaturedSectionHeader(
            titleRes = R.drawable.learn_ic_canvas,
            titleKey = R.string.main_create_drawing,
            isIcon = true,
            showMore = showMore,
            modifier = modifier,
            onOpenTab = onOpenTab
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cards scroll horizontally with 12dp between them. The side padding comes from
        // featuredHorizontalPadding(), so it lines up with other featured rows.
        LazyRow(
            contentPadding = PaddingValues(horizontal = featuredHorizontalPadding()),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each card's click lambda captures its own item, so onItemClick receives the tapped
            // item.
            items(items) { item ->
                FeaturedItemCard(
                    item = item,
                    editMode = editMode,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}

@Composable
internal fun FeaturedRow(
    items: List<LearnContentItem>,
    editMode: Boolean,
    onItemClick: (LearnContentItem) -> Unit
) {
    // Two cells per grid row. The click passes the tapped item.
    FeaturedGrid(
        items = items,
        editMode = editMode,
        gridCellCount = 2
    ) { item ->
        FeaturedItemCard(
            item = item,
            onClick = { onItemClick(item) }
        )
    }
}
