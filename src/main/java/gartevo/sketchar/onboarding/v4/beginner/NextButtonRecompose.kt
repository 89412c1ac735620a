/*
 * Wraps DrawingLessonPage as a parameterless composable object and passes the stored onNextClick
 * callback through unchanged.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.runtime.Composable

private class NextButtonRecompose(
        private val onNextClick: () -> Unit,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            DrawingLessonPage(onNextClick = onNextClick)
        }
    }
