/*
 * Wraps DifficultiesPage as a navigation destination that holds its next and selection callbacks.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.difficulties.DifficultiesPage

class DifficultiesRoute(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (id: String, value: String) -> Unit
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Neither the animation scope nor the back stack entry is used, so the page gets no route
        // arguments.
        DifficultiesPage(
            onNextClick = onNextClick,
            onElementInListClick = onElementInListSelected
        )
    }
}
