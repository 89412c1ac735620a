package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas shown inside the animated parts of the notifications onboarding page.
 */
internal object NotificationsComposableSingletons {
  /**
   * Kept as fixed instances in an object, so recompositions pass the same lambda rather than a new
   * one.
   */
  val reason1Text: @Composable AnimatedVisibilityScope.() -> Unit = {
    Reason1Content()
  }

  val reason3Text: @Composable AnimatedVisibilityScope.() -> Unit = {
    Reason3Content()
  }

  val reason2Text: @Composable AnimatedVisibilityScope.() -> Unit = {
    Reason2Content()
  }
}
