/*
 * Holds an advance callback and a (String, Boolean) answer callback and passes both, in that
 * order, to ToolsPage whenever invoke is composed, ignoring the scope and back stack entry.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.tools.ToolsPage

// Navigation destination content for the tools page.
internal class ToolsPageLambda(
  private val onNext: () -> Unit,
  private val onAnswer: (String, Boolean) -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    ToolsPage(onNext, onAnswer)
  }
}
