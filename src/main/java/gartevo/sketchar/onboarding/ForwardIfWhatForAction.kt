/*
 * Advances past the what-for step only once an option is selected, and first logs a
 * whatfor_selected event for that option.
 */
package gartevo.sketchar.onboarding

class ForwardIfWhatForAction(private val fragment: OnBoardingPageFragment2) : () -> Unit {
    override fun invoke() {
        // A missing activity or an empty selection both fall back to -1, which blocks navigation.
        val id = ((fragment.activity as? OnBoardingActivity2)?.selectedElementWhatForElement?.value
            ?: -1)
        if (id != -1) {
            // An index outside the analytics list skips the event but still advances.
            OnBoardingActivity2.onboardingWhatForsAnalytics.getOrNull(id)
                ?.let { text ->
                    fragment.analyticsHelper.sendOneParamEvent(
                        "whatfor_selected",
                        "whatfor",
                        text
                    )
                }
            (fragment.activity as? OnBoardingActivity2)?.nextPage()
        }
    }
}
