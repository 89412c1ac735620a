/*
 * Wraps ImproveScreen as a composable navigation destination. Invoking it with an animation scope
 * and a back-stack entry ignores both, and it renders the screen with the next-click and
 * list-selection callbacks given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.improve.ImproveScreen

class ImproveScreenContent(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (String, String) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        ImproveScreen(onNextClick, onElementInListSelected)
    }

}
