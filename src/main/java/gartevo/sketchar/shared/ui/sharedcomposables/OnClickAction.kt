/*
 * Wraps a lambda as a function object that forwards every call to it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private class OnClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
