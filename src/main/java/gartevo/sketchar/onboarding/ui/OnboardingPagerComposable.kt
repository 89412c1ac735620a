/*
 * Renders FadeNavHost from the held State of NavigationAction and the next-click callback; because
 * the State is passed rather than its value, FadeNavHost does the read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class OnboardingPagerComposable(
    private val currentPage: State<NavigationAction>,
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        FadeNavHost(currentPage, onNextClick)
    }
}
