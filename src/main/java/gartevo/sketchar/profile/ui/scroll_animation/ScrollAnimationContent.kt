/*
 * Lays out a screen whose top header collapses as the shared app-bar offset changes, with a sticky
 * header below it and a horizontal pager of lazy grids under both. Data flows down one way: the
 * pager's current page picks what the collapsing header shows, and each pager page gets its own
 * grid state from `list` by index. `ContentBox` and `FillWidthContentBox` both read the top-level
 * `appBarOffset`, so a single offset value drives both headers together.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntOffset
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.navigation.content.NavContentLocals

/**
 * The default list holds five grid states, so every page index the pager produces must be below
 * the list size.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickyHeaderPager(
    pagerState: PagerState,
    list: ArrayList<LazyGridState> = arrayListOf(
        rememberLazyGridState(),
        rememberLazyGridState(),
        rememberLazyGridState(),
        rememberLazyGridState(),
        rememberLazyGridState()
    ),
    hideHeader: @Composable (index: Int) -> Unit,
    stickyHeader: @Composable () -> Unit,
    gridElements: @Composable (page: Int, gridState: LazyGridState) -> Unit,
    color: Color = NavContentLocals.themeColorFromEditor(),
) {
    Surface(
        Modifier.fillMaxSize(),
        color = color
    ) {
        Column {
            ContentBox {
                // Passing the current page lets the collapsing header change its content as the
                // user swipes between pages.
                hideHeader(pagerState.currentPage)
            }
            FillWidthContentBox(Modifier) {
                stickyHeader()
            }
            HorizontalPager(state = pagerState) { page ->
                gridElements(page, list[page])
            }
        }
    }
}

@Composable
fun ContentBox(content: @Composable () -> Unit){
    Box(
        modifier = Modifier
            .clipToBounds()
            // Shrinks the header by the current app bar scroll offset
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The offset is added to the measured height, so a 200px header with an offset of
                // -50 reports 150px, and any offset below -200 is clamped to 0.
                val height = (placeable.height + appBarOffset.value).coerceAtLeast(0)
                layout(placeable.width, height) {
                    // Placing the child at the offset moves it up by the same amount the box
                    // shrank, and `clipToBounds` hides the part that moves above the top.
                    placeable.place(0, appBarOffset.value)
                }
            }
    ) {
        content()
    }
}

@Composable
fun FillWidthContentBox(modifier: Modifier,content: @Composable () -> Unit){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .offset { IntOffset(0, appBarOffset.value) }
        ) {
        content()
    }
}
