/*
 * Delegates stroke completion to autoAdvanceLesson, suspending until it returns.
 */
package gartevo.sketchar.onboarding.v4.beginner

internal suspend fun DrawingLessonViewModel.onStrokeEnd() {
    autoAdvanceLesson()
}
