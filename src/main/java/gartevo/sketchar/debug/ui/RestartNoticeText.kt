/*
 * Shows a fixed restart notice in white Compose Text; the AnimatedVisibilityScope receiver means
 * it can only be called inside animated-visibility content.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object RestartNoticeText {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Text(
            text = "need to restart app!",
            color = Color.White
        )
    }
}
