/*
 * Wraps TutorialHandCanvasOverlay as a parameterless composable object. It passes the view model,
 * path, trace duration and modifier captured at construction straight through.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class TutorialHandRecompose(
        private val vm: DrawingLessonViewModel,
        private val path: List<Pair<Float, Float>>,
        private val traceDurationMs: Int,
        private val modifier: Modifier,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            TutorialHandCanvasOverlay(
                vm = vm,
                path = path,
                traceDurationMs = traceDurationMs,
                modifier = modifier,
            )
        }
    }
