/*
 * Lays out a header column above a horizontal pager of grids, inside a Surface of the given color.
 * A nested-scroll connection built from pageChanged wraps the whole layout, so scrolls from the
 * pages pass through it. The same connection goes to the drag handler on the header column, along
 * with two J objects and a K stamped with the current time, so header drags and page scrolls reach
 * one object. Each page looks up its LazyGridState by index in scrollStateArray.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput

import java.util.ArrayList

import kotlin.jvm.internal.J
import kotlin.jvm.internal.K

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScreenContent(
    pagerState: PagerState,
    scrollStateArray: ArrayList<LazyGridState>,
    hideHeader: @Composable (Modifier) -> Unit,
    stickyHeader: @Composable () -> Unit,
    gridElements: @Composable (page: Int, lazyGridState: LazyGridState) -> Unit,
    color: Color = Color.White
) {
    Surface(color = color) {
        // Keyed on page count and current page, so a fresh derived state is built on every page
        // switch; if scrollStateArray has no entry for the current page, the value falls back to
        // true.
        val pageChanged = remember(
            pagerState.pageCount,
            pagerState.currentPage
        ) {
            derivedStateOf {
                val currentScrollState = scrollStateArray.getOrNull(pagerState.currentPage)
                currentScrollState?.b()?.not() ?: true
            }
        }
        val scope = rememberCoroutineScope()
        // Remembered without keys, so this connection keeps the pageChanged instance from the
        // first composition even after a page switch rebuilds pageChanged.
        val nestedScrollListener =
            remember { CollapsingAppBarNestedScrollConnection(pageChanged, scope) }

        Box(modifier = Modifier.nestedScroll(nestedScrollListener)) {
            Column(verticalArrangement = Arrangement.Top) {
                // Drag state shared with the header's pointer input handler
                val yDrag = J()
                val xDrag = J()
                // These three objects are not remembered, so they are created anew, with a new
                // timestamp, whenever this column recomposes.
                val dragTime = K().apply { a = System.currentTimeMillis() }

                Column(modifier = Modifier
                    .pointerInput(
                        Unit, DragGestureHandler(
                            dragTime, yDrag, xDrag, nestedScrollListener
                        )
                    )
                ) {
                    ContentBox {
                        hideHeader(it)
                    }
                    FillWidthContentBox(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .align(Alignment.CenterHorizontally)
                    ) {
                        stickyHeader()
                    }
                }

                HorizontalPager(
                    state = pagerState,
                ) { page ->
                    val scrollState = scrollStateArray.getOrNull(page)
                    // A page index past the end of scrollStateArray, for example page 3 when the
                    // list holds three states, shows the white placeholder instead of grid
                    // content.
                    if (scrollState != null) {
                        Box {
                            gridElements(page, scrollState)
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxSize(1f)
                                .background(color = Color.White)
                        )
                    }
                }
            }
        }
    }
}
