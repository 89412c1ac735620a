/*
 * A no-argument callable that only logs the push_notifications_allowed event through the view
 * model's analytics helper.
 */
package gartevo.sketchar.onboarding.ui

import gartevo.sketchar.onboarding.OnBoardingViewModel

class EnablePushNotificationsAction(
    private val viewModel: OnBoardingViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.analyticsHelper.trackSimpleEvent("push_notifications_allowed")
    }

}
