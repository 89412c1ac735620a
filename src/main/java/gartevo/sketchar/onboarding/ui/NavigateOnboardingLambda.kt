package gartevo.sketchar.onboarding.ui

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.T

/**
 * Pop-up action handed to navigate(); the target comes from navControllerBG, not from a fixed
 * route.
 */
internal class NavigateOnboardingLambda(private val navControllerBG: T) :
    Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(navigate: NavOptionsBuilder) {
        // Pops back to the destination id read from navControllerBG, with PopUpToConfig options.
        navigate.popUpTo(navControllerBG.h().h, PopUpToConfig)
    }
}
