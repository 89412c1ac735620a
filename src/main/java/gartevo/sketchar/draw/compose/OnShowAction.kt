/*
 * Calls onShow on the DrawCallbacks, doing nothing when it is null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnShowAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() { uiInterface?.onShow() }
}
