/*
 * Supplies a reusable composable that shows the image loading box within an animated visibility
 * scope.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

object NavigationComposables {
  val loadingBox: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    ImageLoadingBox()
  }
}
