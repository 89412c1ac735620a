package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Returns a slot that draws SkeletonBar from maxWidth.
 */
private fun ProjectsBlockContent2(
    isTablet: Boolean,
): @Composable (maxWidth: Dp) -> Unit = { maxWidth ->
    SkeletonBar(maxWidth, isTablet = isTablet)
}
