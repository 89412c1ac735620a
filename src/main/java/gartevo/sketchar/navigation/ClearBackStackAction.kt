/*
 * Callback that pops the top back-stack entry, and does nothing when the stack is empty.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList

class ClearBackStackAction(private val backStack: SnapshotStateList<Destination>) : () -> Unit {
    override fun invoke() {
        backStack.removeLastOrNull()
    }
}
