/*
 * Auto-scrolls a lazy row by animating a value from 0 to ±20 and turning each frame's change into
 * a scroll delta.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

// Endlessly moves the row by 20px steps in the given direction, blocking user scrolling meanwhile
internal suspend fun CoroutineScope.carouselScroll(
    scrollState: LazyListState,
    where: CarouselDirection,
    animationSpec: AnimationSpec<Float>
) {
    // Never exits by itself and runs until the calling coroutine is cancelled.
    while (true) {
        // Holds the total actually scrolled in this pass, so frames at 5 then 12 scroll by 5 then
        // 7.
        var previousValue = 0f
        val target = if (where == CarouselDirection.Right) 20f else -20f
        scrollState.scroll(scrollPriority = MutatePriority.PreventUserInput) {
            animate(
                initialValue = 0f,
                targetValue = target,
                animationSpec = animationSpec,
                block = { value, _ ->
                    previousValue += scrollBy(value - previousValue)
                },
            )
        }
    }
}
