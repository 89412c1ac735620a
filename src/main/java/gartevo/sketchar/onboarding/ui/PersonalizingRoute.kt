package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.VideoContent

/**
 * Its content ignores both the animation scope and the back stack entry, so no route arguments
 * reach VideoContent.
 */
class PersonalizingRoute(
    private val onNextClick: () -> Unit
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        VideoContent(
            onContinueClick = onNextClick
        )
    }
}
