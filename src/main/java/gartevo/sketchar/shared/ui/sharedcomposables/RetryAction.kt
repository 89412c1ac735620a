/*
 * Wraps a retry callback as a function object that forwards each call.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal class RetryAction(
    private val onRetry: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onRetry.invoke()
    }
}
