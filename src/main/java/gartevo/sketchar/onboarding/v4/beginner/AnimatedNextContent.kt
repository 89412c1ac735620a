/*
 * Supplies the content of an animated-visibility block: a green arrow button that steps through
 * the lesson. Each tap first tries vm.advanceStep, and only when that returns false does it launch
 * a coroutine that finishes the exam and moves on.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.onboarding.v4.shared.GreenArrowButton

private class AnimatedNextContent(
        private val boxScope: BoxScope,
        private val vm: DrawingLessonViewModel,
        private val scope: CoroutineScope,
        private val onNextClick: () -> Unit,
    ) : @Composable (AnimatedVisibilityScope.() -> Unit) {
        @Composable
        override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
            GreenArrowButton(
                boxScope = boxScope,
                onClick = {
                    val advanced = vm.advanceStep()
                    if (advanced) return@GreenArrowButton
                    scope.launch {
                        // Loading is set before finishExam runs, and onNextClick is called after
                        // it, in the same coroutine.
                        vm.isLoading.value = true
                        vm.finishExam()
                        onNextClick()
                    }
                },
            )
        }
    }
