/*
 * Draws a full-screen scrim for use as AnimatedVisibility content. Tapping anywhere on it calls
 * the close callback through throttledClickable, which keeps rapid taps from firing it more than
 * once.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

import gartevo.sketchar.shared.ui.throttledClickable

internal class CloseOverlayContent(
    private val onClose: () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f), RectangleShape)
                .throttledClickable(onClick = onClose)
        )
    }
}
