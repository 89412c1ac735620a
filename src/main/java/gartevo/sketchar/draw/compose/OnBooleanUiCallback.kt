/*
 * Passes each Boolean to setVisible; with a null DrawCallbacks the call returns null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnBooleanUiCallback(private val uiInterface: DrawCallbacks?) : (Boolean) -> Unit? {
    override fun invoke(value: Boolean): Unit? = uiInterface?.setVisible(value)
}
