/*
 * Callback forwarding to onFinish; null callbacks make it a no-op.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class FinishAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.onFinish()
    }
}
