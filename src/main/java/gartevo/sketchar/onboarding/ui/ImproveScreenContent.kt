package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.improve.ImproveScreen

/**
 * The back stack entry is unused; ImproveScreen receives only the next and selection callbacks.
 */
class ImproveScreenContent(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (String, String) -> Unit
) : @Composable
androidx.compose.animation.w.(NavBackStackEntry) -> Unit {

    @Composable
    override fun androidx.compose.animation.w.invoke(it: NavBackStackEntry) {
        ImproveScreen(onNextClick, onElementInListSelected)
    }

}
