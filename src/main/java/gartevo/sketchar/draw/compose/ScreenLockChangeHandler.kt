/*
 * Boolean callback passing the new lock flag to setScreenLocked, skipped when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class ScreenLockChangeHandler(private val uiInterface: DrawCallbacks?) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        uiInterface?.setScreenLocked(value)
    }
}
