/*
 * Holds back any placeholder: until delay ms pass, only ready content appears, faded in. After
 * that, a crossfade swaps the skeleton for the content once ready is true or readyTimeout more ms
 * pass.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun LazyLoading(
    delay: Long,
    skeleton: @Composable () -> Unit = {},
    ready: Boolean,
    readyTimeout: Long,
    content: @Composable () -> Unit,
) {
    var lazyLoadingState = remember { mutableStateOf(false) }
    val waitedEnough = remember { mutableStateOf(false) }

    // The two timers run one after the other, once per entry into composition. With delay 300 and
    // readyTimeout 2000, the skeleton shows from 300 ms and the content is forced at 2300 ms.
    LaunchedEffect(key1 = Unit) {
        if (!lazyLoadingState.value) {
            delay(delay)
            lazyLoadingState.value = true
        }
        if (!waitedEnough.value) {
            delay(readyTimeout)
            waitedEnough.value = true
        }
    }

    // before the delay has passed no skeleton is drawn, only content that is already ready
    if (!lazyLoadingState.value) {
        AnimatedVisibility(visible = ready) {
            content()
        }
    } else {
        Crossfade(targetState = ready || waitedEnough.value) { isReady ->
            if (isReady) content() else skeleton()
        }
    }
}
