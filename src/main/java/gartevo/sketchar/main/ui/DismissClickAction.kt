/*
 * Wraps a dismiss callback as a function object that forwards each invoke to it.
 */
package gartevo.sketchar.main.ui

internal class DismissClickAction(private val onDismiss :() -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }

}
