/*
 * Supplies the content for one navigation destination that renders PatentedContent, with the
 * constructor's next-click callback bound to its onContinueClick parameter by name.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.patented.PatentedContent

internal class PatentedComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PatentedContent(onContinueClick = onNextClick)
    }
}
