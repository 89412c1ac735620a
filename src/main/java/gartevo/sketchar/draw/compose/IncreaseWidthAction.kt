/*
 * Callback that calls setIndex(1), the counterpart of DecreaseWidthAction's setIndex(-1).
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class IncreaseWidthAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setIndex(1)
    }
}
