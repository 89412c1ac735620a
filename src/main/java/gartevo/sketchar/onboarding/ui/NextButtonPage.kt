package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.SignatureScreen
import kotlin.jvm.functions.Function4

/**
 * Shows the signature screen and passes onNextClick through as is. Each instance keeps its own
 * callback, and the entry is not read.
 */
internal class NextButtonPage(
    private val onNextClick: () -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        SignatureScreen.showSignatureScreen(onNextClick = onNextClick, composer, 0)
    }
}
