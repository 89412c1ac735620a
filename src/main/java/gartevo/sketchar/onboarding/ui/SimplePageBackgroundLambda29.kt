package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

/**
 * Stateless destination body that ignores the animation scope and back stack entry.
 */
internal class SimplePageBackgroundLambda29 :
    Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int,
    ) {
        // Always paints a white background. The incoming $changed is not forwarded, and a fixed
        // value goes instead.
        SimplePageBG(Color.White, composer, 6)
    }

    companion object {
        val instance: SimplePageBackgroundLambda29 = SimplePageBackgroundLambda29()
    }
}
