/*
 * Wraps a callback as a function object whose invoke forwards to it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal class ClickAdapter(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
