/*
 * Wraps a dismiss callback as a function object that forwards each call.
 */
package gartevo.sketchar.collab.ui

class OnDismissAction(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override operator fun invoke() = onDismiss()
}
