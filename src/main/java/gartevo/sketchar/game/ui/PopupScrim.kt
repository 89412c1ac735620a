/*
 * Draws a full-screen overlay at 20% black behind the popup card and calls onCloseClick when it is
 * tapped. It has no content of its own.
 */
package gartevo.sketchar.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
internal fun PopupScrim(
    onCloseClick: () -> Unit,
) {
    Box(Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.2f))
        .throttledClickable(onClick = onCloseClick),
    ) {

    }
}
