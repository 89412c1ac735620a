/*
 * Page content that calls showSignatureScreen with onNextClick, leaving it to that screen when the
 * callback runs. The scope and entry arguments go unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.showSignatureScreen

internal class NextButtonPage(
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        showSignatureScreen(onNextClick = onNextClick)
    }
}
