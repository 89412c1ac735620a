/*
 * Draws one lesson grid cell by looking up the element at the given index and handing it, with the
 * grid state and the click callbacks, to LessonGridItem unchanged.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Grid item content for the element at index; its position in the list is one-based.
 */
@Composable
fun LazyGridItemScope.ElementItemContent(
                                         index: Int,
                                         elements: SnapshotStateList<ItemForSchoolPager>,
                                         lazyListState: LazyGridState,
                                         onElementClicked: (Long, ItemData) -> Unit,
                                         onSketchClicked: (SketchImageData) -> Unit,
                                         onFollowClicked: (ItemData) -> Unit
) {
    // Reading the snapshot list here ties this cell to that entry, so the cell recomposes when it
    // changes; the index must lie within the list.
    val item = elements[index]
    // The position passed on is one-based, so index 0 becomes indexInList 1.
    LessonGridItem(
        item = item,
        indexInList = index + 1,
        lazyListState = lazyListState,
        onElementClicked = onElementClicked,
        onSketchClicked = onSketchClicked,
        onFollowClicked = onFollowClicked
    )
}
