/*
 * Wraps DrawingLessonBackground as a composable function object that takes no parameters and holds
 * no state.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.runtime.Composable

private class BackgroundRecomposeContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            DrawingLessonBackground()
        }
    }
