/*
 * Supplies the content for one navigation destination as a callable object: each call renders
 * BeginningScreen with the fixed value 1 and the next-click callback given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.beginning.BeginningScreen

internal class BeginningComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        BeginningScreen(1, onNextClick)
    }
}
