/*
 * Returns a composable that ignores its Dp argument and draws the stories skeleton row.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal fun TabletContentComposable(isTablet: Boolean): @Composable (Dp) -> Unit = { _ ->
    StoriesSkeletonRow(isTablet)
}
