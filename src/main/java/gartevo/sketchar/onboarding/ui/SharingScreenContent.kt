/*
 * Wraps SharingScreen as a composable navigation destination. Invoking it ignores the animation
 * scope and back-stack entry and renders the screen with the next-click and list-selection
 * callbacks given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.sharing.SharingScreen

class SharingScreenContent(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (String, String) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        SharingScreen(onNextClick, onElementInListSelected)
    }

}
