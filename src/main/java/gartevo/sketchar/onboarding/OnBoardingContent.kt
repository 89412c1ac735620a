package gartevo.sketchar.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import gartevo.sketchar.onboarding.ui.OnboardingScreen

/**
 * Composable function that displays the onboarding screens for the app.
 *
 * This function initializes the onboarding screens using the provided [activity]
 * and manages the lifecycle of associated Lottie animations.
 *
 * @param activity The [OnBoardingActivity3] instance used to access the onboarding view model.
 */
@Composable
fun OnBoardingContent(activity: OnBoardingActivity3) {
    // Initialize the OnboardingScreen with the activity's ViewModel
    OnboardingScreen(activity.viewModel)
    // Register the Lottie cleanup effect for the activity
    DisposableEffect(Unit) {
        // The Unit key never changes, so this effect is set up once and disposed only when
        // OnBoardingContent leaves composition.
        CleanupEffectFactory(activity)(this)
    }
}
