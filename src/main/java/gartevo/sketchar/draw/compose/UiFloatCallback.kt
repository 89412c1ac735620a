/*
 * Adapts optional DrawCallbacks into a Float function that calls setScale, returning null without
 * an interface.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

private class UiFloatCallback(private val uiInterface: DrawCallbacks?) : (Float) -> Unit? {
  override fun invoke(float: Float): Unit? = uiInterface?.setScale(float)
}
