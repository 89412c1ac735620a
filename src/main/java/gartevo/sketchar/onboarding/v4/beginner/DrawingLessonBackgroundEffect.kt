/*
 * A suspending block that calls the view model's startLesson and does not use the coroutine scope
 * it is given.
 */
package gartevo.sketchar.onboarding.v4.beginner

import kotlinx.coroutines.CoroutineScope

private class DrawingLessonBackgroundEffect(
        private val vm: DrawingLessonViewModel,
    ) : suspend CoroutineScope.() -> Unit {
        override suspend fun invoke(scope: CoroutineScope) { vm.startLesson() }
    }
