/*
 * Renders HotTodayHeader with the given horizontal padding and adds nothing else.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
internal fun FeaturedSectionPaddingContent(
    horizontalPadding: Dp,
) = HotTodayHeader(
    horizontalPadding = horizontalPadding,
)
