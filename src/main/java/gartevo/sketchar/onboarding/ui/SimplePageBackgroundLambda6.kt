package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

/**
 * Destination body that ignores its scope and back stack entry and always draws the same white
 * background.
 */
internal class SimplePageBackgroundLambda6 :
    Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int,
    ) {
        SimplePageBG(Color.White, composer, 6)
    }

    /**
     * One shared instance is enough because the class holds no fields.
     */
    companion object {
        val instance: SimplePageBackgroundLambda6 = SimplePageBackgroundLambda6()
    }
}
