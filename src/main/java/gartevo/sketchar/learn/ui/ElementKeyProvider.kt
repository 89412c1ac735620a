package gartevo.sketchar.learn.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Supplies the key of the element at the given index.
 */
class ElementKeyProvider(private val elements: SnapshotStateList<ItemForSchoolPager>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Ids must be unique, since the lazy grid rejects duplicate keys.
        return elements[index].id
    }
}
