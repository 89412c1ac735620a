/*
 * Forwards the constructor's onNext callback to PersonalizingV2Page when invoke composes; the
 * scope and entry parameters exist only for the destination signature and are ignored.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.PersonalizingV2Page

// Navigation destination content for the personalizing page.
internal class PersonalizingV2PageLambda(private val onNext: () -> Unit) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    PersonalizingV2Page(onNext)
  }
}
