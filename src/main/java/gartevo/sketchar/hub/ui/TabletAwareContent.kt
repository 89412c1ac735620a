/*
 * Wraps SkeletonBar as a composable taking a width, with the tablet flag fixed at construction.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private class TabletAwareContent(private val isTablet: Boolean) : @Composable (Dp) -> Unit {
    @Composable
    override fun invoke(w: Dp) {
        SkeletonBar(w, isTablet)
    }
}
