/*
 * Prepares the view model's step again, reading currentStep's value at the moment it is invoked.
 */
package gartevo.sketchar.onboarding.v4.beginner

class AdvanceStepCoroutine(private val viewModel: DrawingLessonViewModel) {
    suspend operator fun invoke() {
        viewModel.prepareStep(viewModel.currentStep.intValue)
    }
}
