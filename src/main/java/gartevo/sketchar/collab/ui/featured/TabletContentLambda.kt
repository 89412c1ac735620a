/*
 * Returns a composable that shows a two-card skeleton row, with a 24 dp edge inset on tablets and
 * 12 dp otherwise.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import gartevo.sketchar.shared.ui.SkeletonCardRow

internal fun TabletContentLambda(
    isTablet: Boolean,
): @Composable () -> Unit = {
    SkeletonCardRow(336.dp, 151.dp, if (isTablet) 24.dp else 12.dp, false, cards = 2)
}
