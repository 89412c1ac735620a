/*
 * Renders a profile grid inside a Box with pull-to-refresh, load-more paging and optional header,
 * footer and empty-state slots. One pull-refresh state drives both the grid's pullRefresh modifier
 * and the indicator drawn over it. A refresh resets appBarOffset to 0 in a coroutine and then
 * calls onRefresh. A derived flag watches the grid layout and calls onLoadMore while the last
 * laid-out item is visible. An empty list that is not loading shows only the empty slot in a
 * one-column grid; otherwise header, keyed items and footer fill a grid of the given column count.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.profile.ui.scroll_animation.appBarOffset
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.view.L

/**
 * T is the row type; the key lambda gives ids to ProfileItem and FeedItem subtypes, and any other
 * type gets a position key.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> BoxScope.ProfileGrid(
    scrollState: LazyGridState,
    list: SnapshotStateList<T>,
    isLoading: State<Boolean>,
    columns: Int = 2, // the number of columns
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    header: (@Composable LazyGridItemScope.() -> Unit)? = null,
    footer: (@Composable LazyGridItemScope.() -> Unit)? = null,
    emptyContent: (@Composable LazyGridItemScope.() -> Unit)? = null,
    Item: @Composable LazyGridItemScope.(
        item: T,
    ) -> Unit,
) {
    L.d("ProfileGrid", "count:${list.size}")

    val coroutineScope = rememberCoroutineScope()

    val pullRefreshState = rememberPullRefreshState(
        isLoading.value, {
            coroutineScope.launch {
                // animateTo runs in its own coroutine, so onRefresh is called at once rather than
                // after the animation ends.
                appBarOffset.animateTo(0)
            }
            onRefresh()
        }
    )


    // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
    // frame. Example: header, 8 items and footer give totalItemsCount 10, so the flag is true once
    // index 9 is visible. With no items laid out, lastItem is null and null never equals the last
    // index, so the flag stays false.
    val atEnd by remember {
        derivedStateOf {
            val lastItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastItem?.index == scrollState.layoutInfo.totalItemsCount - 1
        }
    }
    // This runs during composition, so onLoadMore fires on every recomposition while atEnd holds;
    // the caller has to accept repeated calls.
    if (atEnd) {
        onLoadMore()
    }



    // With a null emptyContent this branch draws no grid, and only the indicator below is shown.
    if (list.size <= 0 && !isLoading.value) {
        //display empty content
        if (emptyContent != null) {
            // Unlike the main grid this one has no fillMaxSize, so it is sized by its single item.
            // It keeps the same scrollState.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .pullRefresh(pullRefreshState),//at the top, it refresh profile
                state = scrollState,
                contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 250.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                reverseLayout = false,
                content = remember(emptyContent) {
                    {
                        item {
                            emptyContent()

                        }
                    }
                },
            )
        }
    } else {


        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),//at the top, it refresh profile
            state = scrollState,
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 250.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            reverseLayout = false,
            content =
            remember(Item, list, header, isLoading, footer) {
                {
                    // The content lambda is remembered by object identity, so adding to or
                    // removing from list does not rebuild it.
                    L.d("ProfileGrid", "items list: $list count: ${list.size} type : $list")
                    header?.let { header ->
                        item {
                            header()
                        }
                    }

                    // In this branch an empty list means loading is in progress, so items runs
                    // with count 0 and only the header and footer remain.
                    if (list.size > 0 || isLoading.value) {
                        // Keys must be unique in the grid: known types use their id, Empty rows
                        // use their index (index 3 gives "empty_3"), and any other type gets
                        // "item_" plus its index.
                        items(
                            count = list.size,
                            key = {
                                val listItem = list[it]
                                when (listItem) {
                                    is ProfileItem.Media -> listItem.id
                                    is ProfileItem.Project -> listItem.id
                                    is ProfileItem.Set -> listItem.id
                                    is ProfileItem.PublicEntry -> listItem.id
                                    // Empty rows have no id; their position keeps the keys unique.
                                    is ProfileItem.Empty -> "empty_$it"
                                    // the sources' items (FeedItem) key by their ids the same way
                                    is FeedItem.SyncItem -> listItem.id
                                    is FeedItem.TimestampedItem -> listItem.id
                                    is FeedItem.PublicEntry -> listItem.id
                                    is FeedItem.Set -> listItem.id
                                    is FeedItem.Contest -> listItem.id
                                    else -> "item_$it"
                                }
                            },
                            contentType = { null },
                            itemContent = {
                                Item(list[it])
                            },
                        )//add items after header
                    }


                    // The footer adds one slot to totalItemsCount, so with a footer atEnd only
                    // turns true once the footer is visible.
                    footer?.let { footer ->
                        item {
                            footer()
                        }
                    }
                }
            },
        )
    }

    // Drawn outside both branches and pinned to the Box's top centre, so it shows even when no
    // grid is drawn.
    PullRefreshIndicator(
        isLoading.value,
        pullRefreshState,
        Modifier.align(Alignment.TopCenter),
        backgroundColor = grayExtraLite4
    )
}
