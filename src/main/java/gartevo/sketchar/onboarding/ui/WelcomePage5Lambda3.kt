package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.onboarding.ui.welcome.WelcomePage5BG

/**
 * Stateless destination body that ignores the animation scope and back stack entry.
 */
internal class WelcomePage5Lambda3 :
    Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int,
    ) {
        // The incoming $changed is not forwarded, and zero is passed instead.
        WelcomePage5BG(composer, 0)
    }

    companion object {
        val instance: WelcomePage5Lambda3 = WelcomePage5Lambda3()
    }
}
