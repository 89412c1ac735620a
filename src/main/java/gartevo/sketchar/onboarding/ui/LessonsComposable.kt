/*
 * Supplies the content for one navigation destination as a callable object that calls
 * showLessonsTopBar with the next-click callback given at construction.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.lessons.showLessonsTopBar

internal class LessonsComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The same callback instance is passed on every call, so the constructing code alone
        // decides what it does.
        showLessonsTopBar(onNextClick)
    }
}
