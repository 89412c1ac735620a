/*
 * Carries separate onNext and onSkip callbacks and passes them positionally, in that order, to
 * Notifications5Page each time invoke composes, so swapping the constructor arguments swaps the
 * two actions.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.notifications.Notifications5Page

// Navigation destination content for the notifications page.
internal class Notifications5PageLambda(
  private val onNext: () -> Unit,
  private val onSkip: () -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    Notifications5Page(onNext, onSkip)
  }
}
