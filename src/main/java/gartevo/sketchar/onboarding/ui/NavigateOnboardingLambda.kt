package gartevo.sketchar.onboarding.ui

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavController

/**
 * Pop-up action handed to navigate(); the target comes from navControllerBG, not from a fixed
 * route.
 */
internal class NavigateOnboardingLambda(private val navControllerBG: NavController) :
    Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(navigate: NavOptionsBuilder) {
        // Pops back to the start destination of navControllerBG's graph, inclusive.
        navigate.popUpTo(navControllerBG.graph.startDestinationId, PopUpToInclusive2)
    }
}
