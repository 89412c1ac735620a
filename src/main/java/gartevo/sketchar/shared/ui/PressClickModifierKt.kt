package gartevo.sketchar.shared.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Same as [clickable] but calls OnPressListener on button pressing
 *
 * @param onPressListener will be invoked when user pressed on an element
 * @param onClickListener will be invoked when user clicks and release an element
 */
fun Modifier.pressAndClick(
    onPressListener: () -> Unit,
    onClickListener: () -> Unit
) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressing = remember { mutableStateOf(false) }
    val currentOnPressListener = rememberUpdatedState(onPressListener)
    val currentOnClickListener = rememberUpdatedState(onClickListener)

    // The effect starts once per interaction source and reads the latest listeners on each
    // interaction.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    // Repeated Press events before a Release or Cancel report only one press.
                    if (!isPressing.value) {
                        isPressing.value = true
                        currentOnPressListener.value()
                    }
                }

                is PressInteraction.Release -> {
                    isPressing.value = false
                    // Any release counts as a click, including one after a long press. A Cancel,
                    // such as a drag away, does not.
                    currentOnClickListener.value()
                }

                is PressInteraction.Cancel -> {
                    isPressing.value = false
                }
            }
        }
    }

    // onClick is empty because the click is reported from Release above. clickable is only here to
    // emit press interactions.
    Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = {})
}
