/*
 * Keeps two callbacks, one to advance and one taking a String and a Boolean, and hands both
 * unchanged to DifficultiesPage whenever invoke composes; the scope and entry go unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.difficulties.DifficultiesPage

// Navigation destination content for the difficulties page.
internal class DifficultiesPageLambda(
  private val onNext: () -> Unit,
  private val onAnswer: (String, Boolean) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    DifficultiesPage(onNext, onAnswer)
  }
}
