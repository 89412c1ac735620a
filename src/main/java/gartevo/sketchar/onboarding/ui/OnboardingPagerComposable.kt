package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.d2

internal class OnboardingPagerComposable(
    private val currentPage: d2<NavigationAction>,
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Passes the current page state and the next-click callback on to FadeNavHost.
        FadeNavHost(currentPage, onNextClick)
    }
}
