/*
 * Binds the Have You Ever onboarding screen to a navigation destination. It stores two callbacks
 * at construction and hands both to HaveYouEverPage on each render.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.haveyouever.HaveYouEverPage

/**
 * Route для экрана "Have You Ever" (Вы когда-нибудь...)
 */
class HaveYouEverPageRoute(
    private val onNext: () -> Unit,
    private val onChange: (Int, Int) -> Unit
) {

    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderHaveYouEverPage(
        entry: NavBackStackEntry,
    ) {
        // The argument order matters here: onNext comes first, then the two-Int onChange.
        HaveYouEverPage(onNext, onChange)
    }
}
