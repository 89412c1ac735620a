package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * The overlay's show/hide transition for its [ScreenAnimation]: the content comes in (target
 * true) and goes out (target false) the same way, so the screens beneath never move.
 */
internal class OverlayAnimationSpec(
    private val scene: OverlayScene<*>,
) : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        val spec = tween<androidx.compose.ui.unit.IntOffset>(380, easing = FastOutSlowInEasing)
        return if (scope.targetState) {
            when (scene.animation) {
                ScreenAnimation.SLIDE_UP -> slideInVertically(spec) { it }
                ScreenAnimation.SLIDE_FROM_RIGHT -> slideInHorizontally(spec) { it }
                ScreenAnimation.FADE -> fadeIn(tween(300))
            } togetherWith ExitTransition.None
        } else {
            EnterTransition.None togetherWith when (scene.animation) {
                ScreenAnimation.SLIDE_UP -> slideOutVertically(spec) { it }
                ScreenAnimation.SLIDE_FROM_RIGHT -> slideOutHorizontally(spec) { it }
                ScreenAnimation.FADE -> fadeOut(tween(300))
            }
        }
    }
}

/** Consumes every pointer event, so touches on an overlay never reach the screens beneath it. */
internal val OverlayPointerInputHandler = PointerInputEventHandler {
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent().changes.forEach { it.consume() }
        }
    }
}
