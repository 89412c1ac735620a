/*
 * Draws a skeleton row of 120 by 176 dp cards with no title; only the side padding varies: 24 dp
 * on tablets, otherwise 12 dp.
 */
package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SkeletonCardRow

@Composable
internal fun PlaceholderContent(isTablet: Boolean) {
    SkeletonCardRow(
        cardWidth          = 120.dp,
        cardHeight         = 176.dp,
        sidePadding        = if (isTablet) 24.dp else 12.dp,
        withTitle          = false,
    )
}
