package gartevo.sketchar.draw.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Hides the popup after 12 seconds.
suspend fun ShowDelayHideCoroutine(show: MutableState<Boolean>) {
    // If the calling scope is cancelled first, delay throws and show keeps its value.
    delay(12000)
    show.value = false
}
