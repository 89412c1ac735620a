/*
 * Supplies the content for one navigation destination as a callable object that renders
 * ContinueButton and hands it the next-click callback given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.steps_for_help.ContinueButton

internal class StepsForHelpComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ContinueButton(onNextClick)
    }
}
