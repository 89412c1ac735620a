/*
 * Same setScale forwarding as a plain Unit callback; a null DrawCallbacks makes it a no-op.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnFloatUiCallbackNoResult(private val uiInterface: DrawCallbacks?) : (Float) -> Unit {
    override fun invoke(value: Float) { uiInterface?.setScale(value) }
}
