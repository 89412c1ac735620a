package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.CompletionScreen
import kotlin.jvm.functions.Function4

/**
 * Shows the completion screen and passes onNextClick through unchanged; the back stack entry and
 * the animation scope are not read.
 */
internal class ContinueButtonPage(
    private val onNextClick: () -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        CompletionScreen(
            onNextClick = onNextClick,
            composer,
            0
        )
    }
}
