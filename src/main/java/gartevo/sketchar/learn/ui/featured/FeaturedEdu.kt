/*
 * Builds the Edu section of the Learn feed by stacking the shared section header over the shared
 * featured row. Items, loading state and clicks all come from the caller and pass straight
 * through.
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

/** Edu section: edu header followed by the row of its items (placeholder while loading). */
@Composable
internal fun FeaturedEdu(
    items: List<LearnContentItem>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(
            iconRes = R.drawable.learn_ic_edu,
            titleRes = R.string.learn_tab_edu,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )
        // The gap here is 16dp, while the canvas and interview sections use 8dp.
        Spacer(modifier = Modifier.height(16.dp))
        // Edit mode is not passed to the row, so it changes only the header.
        FeaturedRow(items = items, loading = loading, onItemClick = onItemClick)
    }
}
