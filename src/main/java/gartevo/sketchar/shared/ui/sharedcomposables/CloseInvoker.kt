/*
 * Wraps a close callback as a no-argument function object that forwards each call to it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private class CloseInvoker(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
