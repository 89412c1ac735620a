/*
 * Stores onNext at construction and renders LessonPage with it each time invoke is composed;
 * neither the AnimatedContentScope nor the NavBackStackEntry is read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.lessons.LessonPage

// Navigation destination content for the lessons page.
internal class LessonPageLambda(private val onNext: () -> Unit) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    LessonPage(onNext)
  }
}
