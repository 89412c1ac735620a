package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.surface.showWhatToDraw

/**
 * The back stack entry is unused; only the next and selection callbacks reach showWhatToDraw.
 */
class SurfaceScreenContent(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (String, String) -> Unit
) : @Composable
androidx.compose.animation.w.(NavBackStackEntry) -> Unit {

    @Composable
    override fun androidx.compose.animation.w.invoke(it: NavBackStackEntry) {
        showWhatToDraw(onNextClick, onElementInListSelected)
    }
}
