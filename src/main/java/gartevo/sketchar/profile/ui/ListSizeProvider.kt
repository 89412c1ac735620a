/*
 * Returns a snapshot list's current size. A read during composition subscribes to size changes.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ListSizeProvider(
    private val items: SnapshotStateList<Entry>
) : () -> Int {
    override fun invoke(): Int {
        return items.size
    }
}
