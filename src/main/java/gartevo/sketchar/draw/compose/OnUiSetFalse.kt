/*
 * Calls setVisible(false) on the DrawCallbacks; a null reference is skipped.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnUiSetFalse(private val uiInterface: DrawCallbacks?) : () -> Unit {
    override fun invoke() { uiInterface?.setVisible(false) }
}
