/*
 * Passes the given sticky header composable into StickyHeader unchanged.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.runtime.Composable

@Composable
fun StickyHeaderContent(
    stickyHeader: @Composable () -> Unit
) {
    StickyHeader {
        stickyHeader()
    }
}
