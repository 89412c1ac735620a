/*
 * Calls setActive(false) on the DrawCallbacks; a null reference is skipped.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnUiSetInactive(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() { uiInterface?.setActive(false) }
}
