package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable

/**
 * Composes the lesson grid item content for one school grid index.
 *
 * inputs:
 * - `item`: grid item
 * - `index`: item index
 * - `lazyListState`: grid state
 * - `onElementClicked`: element click callback
 * - `onSketchClicked`: sketch click callback
 * - `onFollowClicked`: follow click callback
 */
@Composable
private fun SchoolItemContent(
    item: ItemForSchoolPager,
    index: Int,
    lazyListState: LazyGridState,
    onElementClicked: (Long, ItemData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemData) -> Unit,
) {
    // Arguments are passed by position, so this order must follow LessonGridItem's parameter
    // order; state and callbacks pass through unchanged.
    LessonGridItem(
        item,
        index,
        lazyListState,
        onElementClicked,
        onSketchClicked,
        onFollowClicked
    )
}
