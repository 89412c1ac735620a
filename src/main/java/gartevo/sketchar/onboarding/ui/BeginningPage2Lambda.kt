/*
 * Holds onNext and, when invoked with a navigation scope and back stack entry, renders
 * BeginningPage with 2 while ignoring both arguments; otherwise it matches BeginningPage1Lambda.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.beginning.BeginningPage

// Navigation destination content for the second beginning page.
internal class BeginningPage2Lambda(private val onNext: () -> Unit) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    BeginningPage(2, onNext)
  }
}
