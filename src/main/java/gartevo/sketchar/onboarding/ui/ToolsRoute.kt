/*
 * Wraps ToolsContent as a navigation destination that holds the next callback and the two-argument
 * selection callback.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.tools.ToolsScreen.ToolsContent

class ToolsRoute(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (id: String, value: String) -> Unit
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The animation scope and back stack entry are unused, so ToolsContent receives no route
        // arguments.
        ToolsContent(
            onNextClick = onNextClick,
            onElementInListClick = onElementInListSelected
        )
    }
}
