package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.PersonalizingContent
import kotlin.jvm.functions.Function4

/**
 * Advances when the video ends, not on a tap: onNextClick is handed to VideoContent as
 * onVideoEnded, and the entry is not read.
 */
internal class PersonalizingPage(
    private val onNextClick: () -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        PersonalizingContent.VideoContent(
            onVideoEnded = onNextClick,
            composer,
            0
        )
    }
}
