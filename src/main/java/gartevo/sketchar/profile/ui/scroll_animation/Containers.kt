/*
 * Builds a screen where a top header collapses as paged grids scroll, while a second header stays
 * visible below it. ScrollWithHeaders stacks the collapsing header, the sticky header and a
 * horizontal pager of grids, with one LazyGridState per page. A nested-scroll connection on the
 * outer box receives the grids' scroll deltas, and vertical drags on the headers are passed to the
 * same connection by hand. HideWhenScrollContainer reads the shared appBarOffset at layout time,
 * so whatever moves that offset drives the collapse.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import gartevo.sketchar.shared.ui.grayExtraLite4

@Composable
private fun HideWhenScrollContainer(
    content: @Composable () -> Unit,
) {
    // Clipping is needed because the content is placed above the box's top edge. For example, a
    // 200 px header with offset -80 gets a 120 px box and is drawn from y = -80, so its top 80 px
    // are cut off. An offset of -250 floors the height at 0.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .clipToBounds()
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The box shrinks by the shared offset, floored at 0, and the content moves up by
                // it, so a collapsing offset hides the header from its top.
                layout(placeable.width, (placeable.height + appBarOffset.value).coerceAtLeast(0)) {
                    placeable.placeRelative(0, appBarOffset.value)
                }
            }
    ) {
        content()
    }
}

@Composable
private fun StickWhenScrollContainer(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The zero offset leaves this box where the Column puts it, directly under the hiding header,
    // so it moves up only as that header shrinks.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .offset { IntOffset(0, 0) }
    ) {
        content()
    }
}

/**
 * gridElements receives the page index and that page's LazyGridState, and the grid must use the
 * state it is given, because topUpState reads it to tell whether the shown page is at its top.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun ScrollWithHeaders(
    pagerState: PagerState,
    scrollStateArray: ArrayList<LazyGridState> = arrayListOf<LazyGridState>().apply {
        // The default list holds five remembered states, and pages are looked up in it by index,
        // so the list needs an entry for every page the pager can show.
        repeat(5){
            add(rememberLazyGridState())
        }
    },
    hideHeader: @Composable (Modifier) -> Unit,
    stickyHeader: @Composable () -> Unit,
    gridElements: @Composable (Int, LazyGridState) -> Unit,
    color: Color = grayExtraLite4
) {
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = color
    ){
        // Keying on currentPage rebuilds the derived state when the page changes, so it always
        // reads the visible page's grid. It is true only when that grid shows item 0 with no
        // scroll offset.
        val topUpState = remember(pagerState.pageCount, pagerState.currentPage){
            derivedStateOf {
                val gridState = scrollStateArray[pagerState.currentPage]
                gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0
            }
        }
        val coroutineScope = rememberCoroutineScope()
        // Created once per composition, this single instance handles both the grids' nested scroll
        // and the forwarded header drags.
        val headerNestedScrollConnection = remember {
            CollapsingAppBarNestedScrollConnection(topUpState, coroutineScope)
        }
        Box(
            modifier = Modifier
                .nestedScroll(headerNestedScrollConnection)
        ) {
            Column {
                var lastVelocity = 0
                var lastVelocityInterval = 0
                var prevTime = System.currentTimeMillis()
                // The header column is not a scroll container, so drags on it send no
                // nested-scroll events of their own. Each vertical drag delta, positive downward,
                // is sent to onPreScroll as a Drag, and the consumed amount it returns is ignored.
                Column(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Drags on the headers are forwarded to the collapsing connection
                            detectVerticalDragGestures(
                                onVerticalDrag = { _, dragAmount ->
                                    val now = System.currentTimeMillis()
                                    lastVelocityInterval = (now - prevTime).toInt()
                                    lastVelocity = dragAmount.toInt()
                                    prevTime = now
                                    headerNestedScrollConnection.onPreScroll(
                                        Offset(0f, dragAmount),
                                        NestedScrollSource.Drag
                                    )
                                }
                            )
                        }
                ) {
                    HideWhenScrollContainer(
                        // The header's measured height becomes the bar's full height, the
                        // range the collapsing connection moves the offset in.
                        content = { hideHeader(Modifier.onSizeChanged(MeasuredHeightLambda)) }
                    )
                    StickWhenScrollContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        content = { stickyHeader() }
                    )
                }
                // Each page uses its own grid state, so every page keeps its own scroll position
                // when swiped away and back.
                HorizontalPager(
                    state = pagerState,
                    pageContent = { page ->
                        gridElements(page, scrollStateArray[page])
                    }
                )
            }
        }
    }
}
