/*
 * Chooses how many grid columns each element occupies from the type of its data, for use as a lazy
 * grid span callback.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Span provider for elements of the grid.
 */
class ElementGridSpanProvider(
    private val elements: SnapshotStateList<ItemForSchoolPager>,
    private val isTablet: Boolean
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(span: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val dataType = elements[index].data
        // Banner and empty-state items span two columns on tablets and one on phones; every other
        // data type takes one column.
        return GridItemSpan(
            when (dataType) {
                is PaywallBannerItem, is EmptyItemData, is EmptySchoolItem -> if (isTablet) 2 else 1
                else -> 1
            }
        )
    }
}
