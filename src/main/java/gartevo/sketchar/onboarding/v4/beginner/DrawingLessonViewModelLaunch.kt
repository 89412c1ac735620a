/*
 * Suspends until the view model's autoAdvanceLesson call returns.
 */
package gartevo.sketchar.onboarding.v4.beginner

suspend fun DrawingLessonViewModelLaunch(viewModel: DrawingLessonViewModel) {
    viewModel.autoAdvanceLesson()
}
