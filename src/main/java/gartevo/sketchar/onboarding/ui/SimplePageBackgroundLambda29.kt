/*
 * Supplies a composable function with the same parameter shape as a navigation destination's
 * content; it ignores both arguments and draws SimplePageBG in white.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

internal class SimplePageBackgroundLambda29 :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Always paints a white background.
        SimplePageBG(Color.White)
    }

    companion object {
        /**
         * The class holds no state, so this one shared instance can serve every caller.
         */
        val instance: SimplePageBackgroundLambda29 = SimplePageBackgroundLambda29()
    }
}
