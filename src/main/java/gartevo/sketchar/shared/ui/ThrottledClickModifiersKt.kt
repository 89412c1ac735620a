package gartevo.sketchar.shared.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Clickable modifier without indication that always calls the latest listener.
 *
 * @param onClick will be called when user clicks on the element
 */
fun Modifier.throttledClickable(
    onClick: () -> Unit
) = composed {
    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The click lambda passed to clickable stays the same, yet it calls the listener from the
    // latest recomposition, not the first.
    val currentOnClick by rememberUpdatedState(onClick)
    Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = { currentOnClick() })
}

/**
 * The same click without a ripple, under the names the brush, growth plan and leaders screens use.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit) = throttledClickable(onClick)

fun Modifier.simpleClickable(onClick: () -> Unit) = throttledClickable(onClick)

fun Modifier.clickableArea(onClick: () -> Unit) = throttledClickable(onClick)

fun Modifier.appClickable(onClick: () -> Unit) = throttledClickable(onClick)
