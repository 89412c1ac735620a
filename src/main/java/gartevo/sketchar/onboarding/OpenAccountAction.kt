/*
 * Asks the hosting OnBoardingActivity2 to run openAccount, and is a no-op for any other host.
 */
package gartevo.sketchar.onboarding

class OpenAccountAction(private val fragment: OnBoardingPageFragment2) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? OnBoardingActivity2)?.openAccount()
    }
}
