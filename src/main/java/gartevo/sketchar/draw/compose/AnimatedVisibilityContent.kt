/*
 * Composable content for an AnimatedVisibility block that shows ArTutorialOverlay, whose action is
 * a LoadAction calling onLoad on the callbacks.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.draw.DrawCallbacks

internal class AnimatedVisibilityContent(private val uiInterface: DrawCallbacks?) : @Composable
(AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        ArTutorialOverlay(LoadAction(uiInterface))
    }
}
