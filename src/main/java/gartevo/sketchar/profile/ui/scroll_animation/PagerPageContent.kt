/*
 * Renders one pager page by passing its index and that page's grid state to the caller's content,
 * inside a Box aligned top-start.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun PagerScope.PagerPageContent(
    page: Int,
    states: ArrayList<LazyGridState>,
    pageContent: @Composable (pageIndex: Int, lazyGridState: LazyGridState) -> Unit,
) {
    // States are looked up by page index, so the list must cover every page the pager can show.
    val state = states[page]
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) { pageContent(page, state) }
}
