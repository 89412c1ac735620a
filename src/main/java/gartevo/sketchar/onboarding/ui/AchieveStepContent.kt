/*
 * Wraps the achieve step so that calling an instance inside an AnimatedVisibilityScope shows
 * AchievePage, which is handed the stored onNextClick to move the flow on.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.achieve.AchievePage

class AchieveStepContent(
    private val onNextClick: () -> Unit,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun AnimatedVisibilityScope.invoke(it: NavBackStackEntry) {
        AchievePage(onNextClick)
    }
}
