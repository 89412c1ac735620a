/*
 * Supplies a shimmer list item as the placeholder content inside an AnimatedVisibility scope.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.shared.ui.sharedcomposables.ShimmerListItem

val AnimatedVisibilityContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    ShimmerListItem()
}
