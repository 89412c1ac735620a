/*
 * Shifts pages that sit behind the pager's current position to the right, leaving the current and
 * later pages untouched.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope

@OptIn(ExperimentalFoundationApi::class)
internal class ApplyPageTransform(
    private val pagerState: PagerState,
    private val page: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val currentPageFraction = 
            (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
        // A positive value means this page is behind the current one. For example, current page 3,
        // this page 2 and offset 0.25 give 1.25, so the page moves 1.25 widths right.
        if (currentPageFraction > 0) {
            graphicsLayer.translationX = graphicsLayer.size.width * currentPageFraction
        }
    }
}
