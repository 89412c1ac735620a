/*
 * Suspends for 800 milliseconds, then sets the shared contentReady state to true so its readers
 * recompose.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedContentReadyCoroutine(
    private val contentReady: MutableState<Boolean>
) {
    suspend fun run() {
        delay(800)
        contentReady.value = true
    }
}
