/*
 * Returns onboarding to the previous page, and only when the fragment's activity is
 * OnBoardingActivity2.
 */
package gartevo.sketchar.onboarding

class BackToPreviousAction(private val fragment: OnBoardingPageFragment2) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? OnBoardingActivity2)?.previousPage()
    }
}
