/*
 * Callback forwarding to onHide; null callbacks make it a no-op.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class HideAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.onHide()
    }
}
