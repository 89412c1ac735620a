package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackPage

// Navigation destination content for the second route showing the feedback page.
internal class FeedBackPageAltLambda(private val onNext: () -> Unit) {
  /**
   * Renders exactly what FeedBackPageLambda renders; only the route registering it differs.
   */
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    FeedBackPage(onNext)
  }
}
