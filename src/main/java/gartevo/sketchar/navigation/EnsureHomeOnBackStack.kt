/*
 * Adds the inbox destination to the back stack only when the stack is empty, leaving any existing
 * entries untouched.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class EnsureHomeOnBackStack(private val backStack: SnapshotStateList<Destination>) {
    fun ensureHome() {
        if (backStack.isEmpty()) backStack.add(Destination.Inbox)
    }
}
