/*
 * Boolean callback passing the new grid visibility to setGridVisible, skipped when callbacks are
 * null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class GridVisibleChangeHandler(private val uiInterface: DrawCallbacks?) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        uiInterface?.setGridVisible(value)
    }
}
