package gartevo.sketchar.onboarding

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.onboarding.ui.OnboardingState

/**
 * Class responsible for collecting onboarding state events and handling them accordingly.
 *
 * This class implements the [FlowCollector] interface to handle emissions of [OnboardingState]
 * from a flow, and calls the appropriate methods on the [activity] based on the type of state.
 *
 * @param activity The activity that contains onboarding-related UI and navigation methods.
 */
class OnBoardingEventCollector(private val activity: OnBoardingActivity3) :
    FlowCollector<OnboardingState> {

    /**
     * Collects the emitted [OnboardingState] and performs the corresponding action.
     *
     * @param value The emitted [OnboardingState] which determines the action to take.
     */
    override suspend fun emit(value: OnboardingState) {
        // Handle different onboarding states and perform actions accordingly
        when (value) {
            // Open the login screen
            is OnboardingState.SkippedState -> {
                // Each emitted state makes exactly one navigation call. Repeated emissions of the
                // same state repeat that call, because nothing here filters duplicates.
                activity.openLogin()
            }

            // Start the next activity through the companion helper
            is OnboardingState.StartState -> {
                OnBoardingActivity3.openHub(activity, false)
            }

            // Open the paywall with identifier 3
            is OnboardingState.CompletedState -> {
                // The completed and in-progress states both open the paywall and differ only in
                // the identifier passed, 3 versus 51.
                activity.openPaywall(3)
            }

            // Open the paywall with identifier 51
            is OnboardingState.InProgressState -> {
                activity.openPaywall(51)
            }
        }
    }
}
