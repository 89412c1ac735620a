/*
 * Calls setForced(true) and then onRefresh on the DrawCallbacks, so the refresh runs with the flag
 * set; a null reference skips both.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnForcedRefreshAction(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() {
        uiInterface?.setForced(true)
        uiInterface?.onRefresh()
    }
}
