/*
 * Draws a featured row by passing every argument unchanged to FeaturedInterviews, so it looks and
 * behaves exactly like the Interviews section.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.feed.LearnContentItem

@Composable
internal fun FeaturedRowComposable(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean,
    dragHandleModifier: Modifier,
) {
    FeaturedInterviews(
        items = items,
        loading = loading,
        onItemClick = onItemClick,
        onOpenTab = onOpenTab,
        editMode = editMode,
        dragHandleModifier = dragHandleModifier,
    )
}
