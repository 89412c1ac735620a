/*
 * Hooks the Surface onboarding screen into navigation by holding onNext and the two-Int onChange
 * callback and handing both to SurfacePage when it renders.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.surface.SurfacePage

/**
 * Route для экрана поверхности (Surface)
 */
class SurfacePageRoute(
    private val onNext: () -> Unit,
    private val onChange: (Int, Int) -> Unit
) {

    /**
     * It can be called only where an AnimatedContentScope receiver is available.
     */
    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderSurfacePage(
        entry: NavBackStackEntry,
    ) {
        SurfacePage(onNext, onChange)
    }
}
