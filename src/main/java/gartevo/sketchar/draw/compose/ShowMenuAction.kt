/*
 * Callback that shows the menu through setMenuVisible(true); a no-op without callbacks.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class ShowMenuAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setMenuVisible(true)
    }
}
