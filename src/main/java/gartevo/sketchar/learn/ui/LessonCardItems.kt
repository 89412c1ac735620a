/*
 * Renders one lesson card per lazy list index, looking up the item in a snapshot list and handing
 * it, with the shared scroll state and three callbacks, to the card composable.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * List item showing the lesson card at the given index.
 */
private class LessonCardItems internal constructor(
    private val items: SnapshotStateList<ItemForSchoolPager>,
    private val scrollState: LazyListState,
    private val onAction: (ItemForSchoolPager, Int) -> Unit,
    private val onSelect: (ItemForSchoolPager?) -> Unit,
    private val onDismiss: (ItemForSchoolPager) -> Unit,
) {
    @Composable
    public fun renderLessonCard(scope: LazyItemScope, it: Int) {
        val onAction = this.onAction
        val onDismiss = this.onDismiss
        val onSelect = this.onSelect
        val scrollState = this.scrollState
        // Reading the snapshot list here lets recomposition follow changes to it; the index must
        // be in range or get throws.
        var item: ItemForSchoolPager = this.items.get(it)
        LessonScrollableCard(item, it, scrollState, onAction, onSelect, onDismiss)
    }
}
