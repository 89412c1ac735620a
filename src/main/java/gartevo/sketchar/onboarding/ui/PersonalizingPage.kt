package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.VideoContent

/**
 * Advances when the video ends, not on a tap: onNextClick is handed to VideoContent as
 * onContinueClick, and the entry is not read.
 */
internal class PersonalizingPage(
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        VideoContent(
            onContinueClick = onNextClick,
        )
    }
}
