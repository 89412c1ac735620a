/*
 * Adapts DeviceTitleScreen to the scope-and-entry shape of a navigation destination's content,
 * forwarding the next-click callback and the two-string selection callback; the scope and entry
 * arguments are ignored.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.muralists.DeviceTitleScreen

internal class MuralistsScreenLambda(private val onNextClick: () -> Unit, private val onElementInListSelected: (String, String) -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        DeviceTitleScreen(onNextClick, onElementInListSelected)
    }
}
