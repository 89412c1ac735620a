/*
 * Waits 350 ms, then sets the ready flag to true.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun ReadyDelayEffect(ready: MutableState<Boolean>) { delay(350); ready.value = true }
