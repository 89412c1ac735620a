/*
 * Reports the start of a press and its release to two separate listeners. It watches the press
 * interactions that clickable emits into its own interaction source, not clickable's onClick. A
 * flag ignores repeated presses until a release or cancel. rememberUpdatedState lets the
 * long-running collector call the newest listeners.
 */
package gartevo.sketchar.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.onPress(
    onPressListener: () -> Unit,
    onClickListener: () -> Unit
): Modifier = composed {
    val source = remember { MutableInteractionSource() }
    // True from a press until its release or cancel.
    val state = remember { mutableStateOf(false) }
    val currentOnPress = rememberUpdatedState(onPressListener)
    val currentOnClick = rememberUpdatedState(onClickListener)

    // Keyed on a source that is never replaced, so one collector runs for the element's whole
    // life.
    LaunchedEffect(source) {
        source.interactions.collect { interaction ->
            if (interaction is PressInteraction.Press) {
                if (!state.value) {
                    state.value = true
                    currentOnPress.value()
                }
            } else if (interaction is PressInteraction.Release) {
                state.value = false
                // A release counts as a click, while a cancelled press only clears the flag.
                currentOnClick.value()
            } else if (interaction is PressInteraction.Cancel) {
                state.value = false
            }
        }
    }

    // Clicks are reported through the interaction source collected above.
    clickable(
        interactionSource = source,
        indication = null,
        onClick = {}
    )
}
