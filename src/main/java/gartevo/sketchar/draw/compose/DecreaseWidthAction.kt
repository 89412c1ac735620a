/*
 * Callback that calls setIndex(-1) on the callbacks, ignored when they are null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class DecreaseWidthAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setIndex(-1)
    }
}
