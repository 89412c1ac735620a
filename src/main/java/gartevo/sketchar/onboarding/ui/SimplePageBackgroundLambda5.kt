/*
 * Wraps a white SimplePageBG call in a composable function object that takes an animation scope
 * and a back stack entry and ignores both.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

internal class SimplePageBackgroundLambda5 :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SimplePageBG(Color.White)
    }

    companion object {
        /**
         * Created once when the companion initializes; with no fields, reusing it for every call
         * gives identical output.
         */
        val instance: SimplePageBackgroundLambda5 = SimplePageBackgroundLambda5()
    }
}
