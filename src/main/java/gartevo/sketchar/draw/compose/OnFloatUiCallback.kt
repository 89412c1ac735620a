/*
 * Passes each Float to setScale, yielding null when the DrawCallbacks reference is null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnFloatUiCallback(private val uiInterface: DrawCallbacks?) : (Float) -> Unit? {
    override fun invoke(value: Float): Unit? = uiInterface?.setScale(value)
}
