/*
 * Supplies the content for one navigation destination as a callable object that renders
 * BeginningScreen with the fixed value 2 and the stored next-click callback; BeginningComposable
 * passes 1 instead.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.beginning.BeginningScreen

internal class BeginningStepComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        BeginningScreen(2, onNextClick)
    }
}
