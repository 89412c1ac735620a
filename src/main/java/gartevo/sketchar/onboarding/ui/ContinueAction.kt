/*
 * A no-argument callable that forwards each call straight to the view model's next-click handler.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel

class ContinueAction(private val viewModel: OnBoardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onNextClick()
    }
}
