/*
 * Adapts ShowSketchStyleScreen to the scope-and-entry shape of a navigation destination's content,
 * forwarding the next-click callback and a two-string selection callback; the animation scope and
 * back-stack entry go unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.muralists.ShowSketchStyleScreen

internal class MuralistsQuestionLambda(private val onNextClick: () -> Unit, private val onElementInListSelected: (String, String) -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ShowSketchStyleScreen(onNextClick, onElementInListSelected)
    }
}
