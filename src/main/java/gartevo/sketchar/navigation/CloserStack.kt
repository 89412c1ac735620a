/*
 * Keeps the close callbacks of open overlays in stack order, so back handling can close the most
 * recent one first. Callers add on entry and remove on dispose.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList

// Track which closer is active — LIFO stack
object CloserStack {
    private val closers = SnapshotStateList<() -> Unit>()

    fun addCloser(close: () -> Unit) { closers.add(close) }
    fun removeCloser(close: () -> Unit) { closers.remove(close) }
    /**
     * Compares by identity, so the caller must pass the same lambda instance it gave to addCloser.
     */
    fun isTopCloser(close: () -> Unit) = closers.lastOrNull() === close
    fun closeLatest(): Boolean {
        // Runs the top closer without popping it; it leaves the stack only when its
        // CloserDisposable disposes. Returns false when the stack is empty.
        val top = closers.lastOrNull() ?: return false
        top()
        return true
    }
}
