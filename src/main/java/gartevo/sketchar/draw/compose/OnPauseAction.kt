/*
 * Calls onPause on the DrawCallbacks, returning null when it is null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class OnPauseAction(private val uiInterface: DrawCallbacks?) : () -> Unit? {
    override fun invoke(): Unit? = uiInterface?.onPause()
}
