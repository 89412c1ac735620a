/*
 * Wraps clickable so an element reacts to taps without any ripple or other press indication.
 */
package gartevo.sketchar.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noGlitchClickable(
    onClick: () -> Unit
): Modifier = composed {
    // Remembered once, so every recomposition passes the same interaction source to clickable.
    val source = remember { MutableInteractionSource() }

    // The clickable modifier is reused across recompositions until onClick changes.
    remember(onClick) {
        clickable(
            interactionSource = source,
            indication = null,
            onClick = onClick
        )
    }
}
