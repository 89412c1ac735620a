/*
 * Wraps PatentedContent in a method with the navigation destination signature and passes it only
 * the continue callback given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import gartevo.sketchar.onboarding.ui.patented.PatentedContent

class PatentedContentComposable(
    private val onContinue: () -> Unit
) {
    @Composable
    fun composeContent(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PatentedContent(onContinue)
    }
}
