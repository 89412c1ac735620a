/*
 * Drives a story progress bar from a shared animatable and the current story state. Each run
 * animates linearly from the current fraction to full over the share of the total duration that is
 * left. When the bar ends full, the run tells the view model to advance.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryState
import gartevo.sketchar.story.StoryViewModel

internal class StoryProgressCoroutine(
    private val progressAnimatable: Animatable<Float, AnimationVector1D>,
    private val viewModel: StoryViewModel,
    private val stateDelegate: State<StoryState>,
    private val progressDurationMsDelegate: MutableState<Long>
) {

    // Animates the remaining part of the progress and advances once it is full
    suspend operator fun invoke() {
        // The state is read fresh on each run, so a run that starts with no pages or while paused
        // does not animate.
        if (stateDelegate.value.pages.isEmpty()) return
        if (stateDelegate.value.isPaused) {
            progressAnimatable.stop()
            return
        }
        val totalMs = progressDurationMsDelegate.value
        if (totalMs <= 0L) return
        val remaining = 1f - progressAnimatable.value
        if (remaining <= 0f) return
        // For example, a total of 5000 ms with progress at 0.4 leaves 0.6, which gives 3000 ms.
        // The minimum of 1 keeps the tween duration positive when only a tiny remainder is left.
        val durationMs = (totalMs * remaining).toInt().coerceAtLeast(1)
        progressAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = durationMs,
                easing = LinearEasing
            )
        )
        // Advance only when the animation really reached full.
        if (progressAnimatable.value >= 1f) {
            viewModel.onEvent(StoryEvent.Advance)
        }
    }
}
