/*
 * A no-argument callable that only asks the view model to track the favourite categories.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel

class BackAction(private val viewModel: OnBoardingViewModel) : () -> Unit {
    override fun invoke() {
        // Runs only the favourite-category tracking; this class calls nothing else on the view
        // model.
        viewModel.trackFavouriteCategories()
    }
}
