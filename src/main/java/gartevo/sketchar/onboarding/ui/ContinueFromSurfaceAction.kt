/*
 * A no-argument callable that, like ContinueAction, forwards each call to the view model's
 * next-click handler.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel

class ContinueFromSurfaceAction(private val viewModel: OnBoardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onNextClick()
    }
}
