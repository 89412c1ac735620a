/*
 * Wraps a click lambda as a Function0 whose invoke forwards to it.
 */
package gartevo.sketchar.hub.ui

internal class ClickCallbackAdapter(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
