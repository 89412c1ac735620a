/*
 * Presents the Style onboarding screen as a navigation destination and forwards its stored onNext
 * and onChange callbacks to StylePage on each composition.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.style.StylePage

/**
 * Route для экрана стилей (Style)
 */
class StylePageRoute(
    private val onNext: () -> Unit,
    private val onChange: (Int, Int) -> Unit
) {

    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderStylePage(
        entry: NavBackStackEntry,
    ) {
        // The route adds no logic of its own, so both callbacks reach StylePage unchanged.
        StylePage(onNext, onChange)
    }
}
