/*
 * Suspends for 300 milliseconds, then sets the given flag to true.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ImagesReadyCoroutine(
    imagesReady: MutableState<Boolean>
) {
    delay(300)
    imagesReady.value = true
}
