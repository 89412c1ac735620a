/*
 * Registers the Sharing onboarding screen for navigation. Both constructor callbacks are held
 * privately and forwarded to SharingPage whenever renderSharingPage composes.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.sharing.SharingPage

/**
 * Route для экрана шаринга (Sharing)
 */
class SharingPageRoute(
    private val onNext: () -> Unit,
    private val onChange: (Int, Int) -> Unit
) {

    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderSharingPage(
        entry: NavBackStackEntry,
    ) {
        // The arguments are positional, with onNext first and onChange second. Swapping them would
        // not compile, because their function types differ.
        SharingPage(onNext, onChange)
    }
}
