/*
 * Adapts DrawCallbacks.onDisable to a () -> Unit; with a null interface, invoking it does nothing.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

class DisableCallback(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.onDisable()
    }
}
