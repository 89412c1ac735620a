/*
 * Invokes the given alert callback at once, on the caller's coroutine.
 */
package gartevo.sketchar.base

internal suspend fun drawingStartAlertCoroutine(alertError: () -> Unit) {
    alertError()
}
