/*
 * Chooses each lesson grid cell's column span from the type of the item's data and the tablet
 * flag.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LessonSpanLambda(
    private val lessons: SnapshotStateList<ItemForSchoolPager>,
    private val isTablet: Boolean,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Example: a PaywallBannerItem on a phone fails the first test, then isTablet is false, so
        // its span is still 1. EmptySchoolItem is treated like the other two types. The index must
        // lie inside lessons.
        return GridItemSpan(
            // paywall and empty items span two columns on tablets
            if (lessons[index].data
                !is PaywallBannerItem && lessons[index].data !is EmptyItemData
                && lessons[index].data !is EmptySchoolItem
            ) 1 else if (isTablet) 2 else 1
        )
    }
}
