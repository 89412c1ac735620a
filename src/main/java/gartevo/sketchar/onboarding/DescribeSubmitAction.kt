/*
 * Submits the describe step: a selected option is sent as an onboarding_describe_selected event
 * and saved to Hawk as "user_describe" before the onboarding advances.
 */
package gartevo.sketchar.onboarding

import androidx.compose.runtime.MutableState

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.events.AnalyticsHelper

class DescribeSubmitAction(
    private val state: MutableState<Int>,
    private val fragment: OnBoardingPageFragment2
) : () -> Unit {
    override fun invoke() {
        // With no selection (-1), logging and saving are skipped, yet the page still advances.
        if (state.value != -1) {
            fragment.activity?.let {
                // The same derived name feeds the analytics parameter and the stored preference.
                val name = AnalyticsHelper.getFakeAnalyticsName(it, state.value)
                fragment.analyticsHelper.sendOneParamEvent(
                    "onboarding_describe_selected",
                    "user_description",
                    name
                )
                // Replaces any previously stored description with the current one.
                Hawk.put("user_describe", name)
            }
        }
        (fragment.activity as? OnBoardingActivity2)?.nextPage()
    }
}
