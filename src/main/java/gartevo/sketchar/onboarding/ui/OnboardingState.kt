/*
 * Sealed set of four object states, so a when that covers all four needs no else branch.
 */
package gartevo.sketchar.onboarding.ui

sealed class OnboardingState {
    object StartState : OnboardingState()

    object InProgressState : OnboardingState()

    object CompletedState : OnboardingState()

    object SkippedState : OnboardingState()
}
