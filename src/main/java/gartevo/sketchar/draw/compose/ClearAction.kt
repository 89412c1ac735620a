/*
 * Zero-argument callback that forwards to onClear, doing nothing when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class ClearAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.onClear()
    }
}
