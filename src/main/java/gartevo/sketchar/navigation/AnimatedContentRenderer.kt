/*
 * Renders an overlay scene's entry inside an AnimatedContent slot. When the slot's state is
 * visible, it fills the screen and routes pointer input to a shared handler. It then exposes the
 * animation scope to the entry through a composition local, so the entry can join the transition.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.navigation3.ui.LocalNavAnimatedContentScope

internal class AnimatedContentRenderer(
    private val scene: OverlayScene<*>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        visible: Boolean,
    ) {
        // A false state composes nothing, so the exiting side of the transition draws no content
        // of its own.
        if (visible) {
            // Full-size container whose pointer input goes to OverlayPointerInputHandler.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit, OverlayPointerInputHandler),
                contentAlignment = Alignment.Center,
            ) {
                CompositionLocalProvider(LocalNavAnimatedContentScope provides scope) {
                    EntryContentRenderer(scene = scene)()
                }
            }
        }
    }
}
