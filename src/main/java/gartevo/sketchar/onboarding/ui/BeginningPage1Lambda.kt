/*
 * Wraps a stored onNext callback in a composable invoke whose parameters match Navigation Compose
 * destination content, and renders BeginningPage with the value 1.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.beginning.BeginningPage

// Navigation destination content for the first beginning page.
internal class BeginningPage1Lambda(private val onNext: () -> Unit) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    BeginningPage(1, onNext)
  }
}
