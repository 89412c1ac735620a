/*
 * Renders PersonalizingPageBG with the onNext callback captured at construction; invoke accepts a
 * navigation scope and back stack entry to match destination content but uses neither.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.PersonalizingPageBG

// Navigation destination content for the personalizing page background.
internal class PersonalizingBackgroundLambda(private val onNext: () -> Unit) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    PersonalizingPageBG(onNext)
  }
}
