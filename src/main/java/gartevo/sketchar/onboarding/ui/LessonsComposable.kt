package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.w
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.lessons.LessonsScreens

internal class LessonsComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: w,
        backStackEntry: NavBackStackEntry
    ) {
        // The lessons step renders just its top bar, which advances through onNextClick.
        LessonsScreens.showLessonsTopBar(onNextClick)
    }
}
