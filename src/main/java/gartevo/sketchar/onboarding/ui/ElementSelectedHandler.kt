/*
 * Adapts the view model's user-type selection to a plain function type, so that any place
 * expecting an (OnboardingArtPath) -> Unit callback can pass on the chosen art path.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

class ElementSelectedHandler(private val viewModel: OnBoardingViewModel) :
    (OnboardingArtPath) -> Unit {

    override fun invoke(it: OnboardingArtPath) {
        viewModel.onUserTypeSelected(it)
    }

}
