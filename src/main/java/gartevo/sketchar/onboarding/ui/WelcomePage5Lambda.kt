/*
 * Passes onNext then onSkip to WelcomePage5 each time invoke composes; argument order decides
 * which action each slot receives, and the navigation scope and entry stay unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.welcome.WelcomePage5

// Navigation destination content for the welcome page.
internal class WelcomePage5Lambda(
  private val onNext: () -> Unit,
  private val onSkip: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    WelcomePage5(onNext, onSkip)
  }
}
