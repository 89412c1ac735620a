package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.PersonalizingContent

/**
 * Its content ignores both the animation scope and the back stack entry, so no route arguments
 * reach PersonalizingContent.
 */
class PersonalizingRoute(
    private val onNextClick: () -> Unit
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        PersonalizingContent(
            onNextClick = onNextClick
        )
    }
}
