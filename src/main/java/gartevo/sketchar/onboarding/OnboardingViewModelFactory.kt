/*
 * Builds OnBoardingViewModel instances for the view model provider from an application and a list
 * of steps.
 */
package gartevo.sketchar.onboarding

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OnboardingViewModelFactory(
    private val context: Application,
    private val pagesList: List<OnBoardingStep>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns an OnBoardingViewModel whatever class is requested, cast to T unchecked.
        return OnBoardingViewModel(context, pagesList) as T
    }
}
