/*
 * Page content that shows CompletionScreen and hands it onNextClick unchanged; the scope and back
 * stack entry passed to invoke are never read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.CompletionScreen

internal class ContinueButtonPage(
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        CompletionScreen(
            onNextClick = onNextClick)
    }
}
