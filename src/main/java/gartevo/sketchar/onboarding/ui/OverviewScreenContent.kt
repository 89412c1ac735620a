package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.overview.CourseOverviewScreen

/**
 * The back stack entry is unused; this screen takes a next callback and no answer handler.
 */
class OverviewScreenContent(
    private val onNextClick: () -> Unit
) : @Composable
androidx.compose.animation.w.(NavBackStackEntry) -> Unit {

    @Composable
    override fun androidx.compose.animation.w.invoke(it: NavBackStackEntry) {
        CourseOverviewScreen(onNextClick)
    }

}
