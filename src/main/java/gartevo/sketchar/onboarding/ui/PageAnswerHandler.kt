/*
 * Forwards each page, parameter and answer triple to the view model's analytics helper as a
 * parameter event.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel

internal class PageAnswerHandler(private val viewModel: OnBoardingViewModel) : (String, String, String) -> Unit {
    override fun invoke(page: String, param: String, answer: String) {
        viewModel.analyticsHelper.trackParamEvent(page, param, answer)
    }
}
