/*
 * Callback that shows settings through setSettingsVisible(true); a no-op when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class ShowSettingsAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setSettingsVisible(true)
    }
}
