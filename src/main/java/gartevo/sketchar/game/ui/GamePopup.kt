/*
 * Shows a modal game popup: a tap-to-close scrim with the popup card drawn over it, both driven by
 * one visibility flag.
 */
package gartevo.sketchar.game.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun GamePopup(
    visibility: Boolean,
    onButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    AnimatedVisibility(visibility,
        enter = fadeIn(),
        exit = fadeOut(),
        content = { PopupScrim(onCloseClick) }
    )
    // No enter or exit transition is given, so the card uses AnimatedVisibility's default
    // transitions.
    AnimatedVisibility(visibility,
        content = { PopupContent(onCloseClick, onButtonClick) }
    )
}
