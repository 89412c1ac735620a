/*
 * Suspends until the given save-waiting callback returns and does nothing more.
 */
package gartevo.sketchar.brush.helper

internal suspend fun deselectLasso(waitForSave: suspend () -> Unit) {
    waitForSave()
}
