/*
 * Adapts DrawCallbacks.onReset to a () -> Unit; with a null interface, invoking it does nothing.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

class ResetCallback(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.onReset()
    }
}
