/*
 * Stacks the featured section's header above its row of cards with a 16dp gap. Edit mode and the
 * drag-handle modifier reach only the header, while items, loading state and item clicks reach
 * only the row.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.feed.LearnContentItem

@Composable
internal fun FeaturedSection(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header runs onOpenTab only when showBack is true, its default here, and edit mode is
        // off.
        SectionHeader(
            iconRes = R.drawable.learn_featured_icon,
            titleRes = R.string.learn_section_featured,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )
        Spacer(modifier = Modifier.height(16.dp))
        FeaturedRow(items = items, loading = loading, onItemClick = onItemClick)
    }
}
