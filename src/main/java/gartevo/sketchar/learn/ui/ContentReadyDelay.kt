package gartevo.sketchar.learn.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Delays initial content reveal and marks content as ready.
 *
 * inputs:
 * - `contentReady`: mutable UI boolean state
 *
 * Waits 800ms before flipping the state to true.
 */
private suspend fun ContentReadyDelay(contentReady: MutableState<Boolean>) {
    // If the coroutine is cancelled during this wait, the flag stays false.
    delay(800L)
    contentReady.value = true
}
