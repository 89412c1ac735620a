/*
 * A no-argument callable that forwards each call to the view model's login-click handler.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel

class SkipAction(private val viewModel: OnBoardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLoginClick()
    }
}
