/*
 * Adapts DrawCallbacks.onPause to a () -> Unit?; with a null interface, invoking it calls nothing
 * and returns null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

class PauseCallback(private val uiInterface: DrawCallbacks?) : () -> Unit? {
    override fun invoke(): Unit? {
        return uiInterface?.onPause()
    }
}
