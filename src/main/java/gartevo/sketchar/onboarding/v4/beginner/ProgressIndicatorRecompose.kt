/*
 * Renders StepProgressBar with the current step, total and modifier captured at construction, so
 * showing new values needs a new instance.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ProgressIndicatorRecompose(
        private val current: Int,
        private val total: Int,
        private val modifier: Modifier,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            StepProgressBar(current = current, total = total, modifier = modifier)
        }
    }
