package gartevo.sketchar.hub.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.learn.ui.ItemForSchoolPager

/**
 * Returns the item id at position index as the key. index must be a valid index into elements.
 */
internal class SketchItemKeyLambda(
    private val elements: SnapshotStateList<ItemForSchoolPager>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = elements[index].id
}
