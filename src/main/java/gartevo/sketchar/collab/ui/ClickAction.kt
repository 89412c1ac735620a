/*
 * Wraps a callback as a Function0 that calls it on invoke.
 */
package gartevo.sketchar.collab.ui

class ClickAction(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() = onClick()
}
