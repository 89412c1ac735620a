package gartevo.sketchar.learn.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Supplies the list key of the item at the given index.
 */
private class ItemIdLambda internal constructor(
    private val items: SnapshotStateList<ItemForSchoolPager>,
) : (Int) -> Any {
    /**
     * index must lie within items. The id becomes the lazy list key, so ids should be unique.
     */
    override operator fun invoke(index: Int): Any {
        return this.items.get(index).id
    }
}
