/*
 * Page content that shows DailyTrackScreen and passes through, unchanged, onNextClick and a list
 * callback taking page, track and trackId strings. The screen decides when either callback runs,
 * and the scope and entry are ignored.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.DailyTrackScreen

internal class StepWithListContent(
    private val onNextClick: () -> Unit,
    private val onElementInListClick: (
            page: String,
            track: String,
            trackId: String
    ) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        DailyTrackScreen(
            onNextClick = onNextClick,
            onElementInListClick = onElementInListClick)
    }
}
