/*
 * Wraps an optional callback in a suspend call; a null onFailed does nothing.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

class OnFailedSuspendLambda(
    private val onFailed: (() -> Unit)?,
) {
    suspend fun invokeSuspend() {
        onFailed?.invoke()
    }
}
