/*
 * Stores an advance callback and a (String, Boolean) answer callback, and composes WhatForPageV5
 * with both in that order; the AnimatedContentScope and NavBackStackEntry parameters are not read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.whatfor.WhatForPageV5

// Navigation destination content for the "what for" page.
internal class WhatForPageV5Lambda(
  private val onNext: () -> Unit,
  private val onAnswer: (String, Boolean) -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    WhatForPageV5(onNext, onAnswer)
  }
}
