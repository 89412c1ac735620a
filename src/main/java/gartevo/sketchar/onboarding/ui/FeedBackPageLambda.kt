/*
 * Composes FeedBackPage with the stored onNext callback; invoke takes the animated scope and back
 * stack entry only to fit the destination content shape and reads neither.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackPage

// Navigation destination content for the feedback page.
internal class FeedBackPageLambda(private val onNext: () -> Unit) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    FeedBackPage(onNext)
  }
}
