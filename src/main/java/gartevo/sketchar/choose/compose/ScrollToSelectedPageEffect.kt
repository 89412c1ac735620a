/*
 * Animates the pager to page only when page is a valid index into selected and differs from the
 * current page; otherwise it does nothing.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.pager.PagerState
import gartevo.sketchar.base.choose.ArtworkInfo

internal suspend fun ScrollToSelectedPageEffect(page: Int, selected: List<ArtworkInfo>, state: PagerState) {
    if (page >= 0 && page < selected.size && page != state.currentPage) {
        state.animateScrollToPage(page)
    }
}
