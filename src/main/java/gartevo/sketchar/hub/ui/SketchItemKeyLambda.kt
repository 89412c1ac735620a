package gartevo.sketchar.hub.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.learn.ui.ItemForSchoolPager

/**
 * Returns the item id at position p1 as the key. p1 must be a valid index into elements.
 */
internal class SketchItemKeyLambda(
    private val elements: SnapshotStateList<ItemForSchoolPager>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any = elements[p1].id
}
