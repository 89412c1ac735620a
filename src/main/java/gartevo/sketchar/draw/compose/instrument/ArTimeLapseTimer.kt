/*
 * Supplies a composable elapsed-time counter whose remembered state is refreshed by an effect
 * coroutine for as long as the call stays in composition.
 */
package gartevo.sketchar.draw.compose.instrument

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Milliseconds elapsed since the timer entered composition, updated once per second.
@Composable
inline fun arTimeLapseTimer(): MutableState<Long> {
    val time = remember { mutableStateOf(0L) }
    // The constant key keeps the loop from restarting on recomposition, and leaving composition
    // cancels the coroutine, which ends the while loop.
    LaunchedEffect(0L) {
        val startTime = SystemClock.uptimeMillis()
        while (isActive) {
            val remaining = (SystemClock.uptimeMillis() - startTime).coerceAtLeast(0L)
            time.value = remaining
            delay(1000)
        }
    }
    return time
}
