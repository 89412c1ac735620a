/*
 * Calls SkeletonCardRow with two fixed 240 dp values, a third value chosen by isTablet, and false.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SkeletonCardRow

@Composable
internal fun TabletAwareContent(
    isTablet: Boolean,
) = SkeletonCardRow(
    240.dp,
    240.dp,
    if (isTablet) {
        24.dp
    } else {
        12.dp
    },
    false,
)
