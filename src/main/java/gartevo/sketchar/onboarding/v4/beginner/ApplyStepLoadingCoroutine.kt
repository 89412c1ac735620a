/*
 * Turns the view model's loading flag on; ApplyStepFinishCoroutine turns it off.
 */
package gartevo.sketchar.onboarding.v4.beginner

class ApplyStepLoadingCoroutine(private val viewModel: DrawingLessonViewModel) {
    suspend operator fun invoke() {
        viewModel.isLoading.value = true
    }
}
