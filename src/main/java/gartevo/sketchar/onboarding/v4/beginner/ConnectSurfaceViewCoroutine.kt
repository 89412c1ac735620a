/*
 * Polls every 500 ms until freeTextures succeeds for the current layers. It then enables
 * frame-once-loaded, selects the ink layer and prepares the current step if that step is in range.
 */
package gartevo.sketchar.onboarding.v4.beginner

import kotlinx.coroutines.delay

class ConnectSurfaceViewCoroutine(private val viewModel: DrawingLessonViewModel) {
    suspend operator fun invoke() {
        //wait till surface is initialized
        while (!viewModel.surfaceViewHelper.freeTextures(viewModel.currentLayers)) {
            delay(500)
        }

        viewModel.surfaceViewHelper.renderThread?.frameOnceLoaded = true
        viewModel.selectLayer2(viewModel.inkLayerId)
        // The bounds check skips preparation when the index is past the end, for example
        // currentStep 5 with five steps.
        if (viewModel.currentStep.intValue < viewModel.steps.value.size) {
            viewModel.prepareStep(viewModel.currentStep.intValue)
        }
    }

}
