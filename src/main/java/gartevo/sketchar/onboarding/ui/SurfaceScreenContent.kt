/*
 * Wraps the showWhatToDraw composable as a navigation destination. Invoking it ignores the
 * animation scope and back-stack entry and passes on the next-click and list-selection callbacks
 * given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.surface.showWhatToDraw

class SurfaceScreenContent(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (String, String) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        showWhatToDraw(onNextClick, onElementInListSelected)
    }
}
