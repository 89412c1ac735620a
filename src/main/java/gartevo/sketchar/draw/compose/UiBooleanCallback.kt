/*
 * Adapts optional DrawCallbacks into a Boolean function that calls setEnabled, returning null when
 * no interface is set.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

private class UiBooleanCallback(private val uiInterface: DrawCallbacks?) : (Boolean) -> Unit? {
  override fun invoke(boolean: Boolean): Unit? = uiInterface?.setEnabled(boolean)
}
