/*
 * Moves onboarding to its next page when hosted by OnBoardingActivity2, and otherwise does
 * nothing.
 */
package gartevo.sketchar.onboarding

class ForwardToNextAction(private val fragment: OnBoardingPageFragment2) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? OnBoardingActivity2)?.nextPage()
    }
}
