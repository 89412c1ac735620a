/*
 * Adapts OfferScreen to the scope-and-entry shape of a navigation destination's content, handing
 * it only the next-click callback and ignoring the scope and entry.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.muralists.OfferScreen

internal class MuralistsStartLambda(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        OfferScreen(onNextClick)
    }
}
