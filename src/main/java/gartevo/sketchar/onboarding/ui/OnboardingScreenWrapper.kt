/*
 * Wraps OnboardingScreen as a parameterless composable that holds the view model it renders with.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.onboarding.OnBoardingViewModel

internal class OnboardingScreenWrapper(private val viewModel: OnBoardingViewModel){
    @Composable
    operator fun invoke(){
        OnboardingScreen(viewModel)
    }
}
