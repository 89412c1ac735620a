/*
 * Renders the contest feed as a pull-to-refresh staggered grid with an active section and an
 * archive section: one column on phones, two on tablets. ContestList reads the device type and
 * loading state, calls onLoadMore once the last grid item is visible, and turns each card tap into
 * an open-contest event sent through onEvent. On tablets, active contests are chunked into rows
 * drawn by ContestRow, and each row spans the full grid width. Archive cards fill single cells.
 * Every card shares one clickedId state handed to ChallengeItem.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.contestlist.IsLastItemVisible
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.toOneContestRoom
import gartevo.sketchar.contestlist.ChallengeItem
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP2mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.NoInternetAlert

/**
 * Lays out one chunk of contests side by side in equal-weight cells. Cards are wrapped in Box so
 * each takes an equal share of the row width and can stretch to the row height.
 */
@Composable
fun SharedTransitionScope.ContestRow(
    row: List<FeedItem.Contest>,
    columnCount: Int,
    isFeatured: (FeedItem.Contest) -> Boolean,
    clickedId: MutableLongState,
    onOpen: (FeedItem.Contest) -> Unit,
) {
    // Measuring the row at IntrinsicSize.Min and giving each cell fillMaxHeight makes every card
    // in the row the same height instead of each keeping its own.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        row.forEach { contest ->
            Box(Modifier.weight(1f).fillMaxHeight()) {
                ChallengeItem({ onOpen(contest) }, contest, isFeatured(contest), clickedId)
            }
        }
        // Pads a short final chunk with weighted spacers so its cards keep the width of full rows.
        // For example, 3 contests with columnCount 2 chunk into [a, b] and [c], so the second row
        // gets one spacer. A row longer than columnCount produces a negative count, and repeat
        // then adds nothing.
        repeat(columnCount - row.size) { Spacer(Modifier.weight(1f)) }
    }
}

/**
 * Список контестов (активные + архив) в адаптивной сетке через [LazyVerticalStaggeredGrid]:
 * - на телефоне — 1 колонка (строки карточек полной ширины),
 * - на планшете — 2 колонки (вторая колонка добита в конце).
 *
 * На планшете активные контесты раскладываются по строкам по `columnCount` — каждая строка
 * занимает всю ширину через [StaggeredGridItemSpan.FullLine]. Заголовок секции также на всю ширину.
 */
@Composable
fun SharedTransitionScope.ContestList(
    activeList: SnapshotStateList<FeedItem.Contest>,
    archiveList: SnapshotStateList<FeedItem.Contest>,
    isLoading: State<Boolean>,
    onEvent: (CollabEvent) -> Unit,
    onLoadMore: () -> Unit,
    onReload: () -> Unit,
) {
    val isTablet = SketcharTheme.localDeviceInfo.current.isTablet
    // The grid's fixed column count also decides below whether active contests go through
    // ContestRow or straight into cells.
    val columnCount = if (isTablet) 2 else 1
    // Starts at -1L and is shared by every card in both sections. This function only passes it on
    // and never reads it.
    val clickedId = remember { mutableLongStateOf(-1L) }
    val lazyGridState = rememberLazyStaggeredGridState()

    val currentProfile = NavigationHelper.boughtState.collectAsState().value

    // The indicator follows isLoading, so it keeps spinning until the caller clears the loading
    // flag after onReload.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = onReload
    )
    // derivedStateOf re-evaluates the lambda returned by IsLastItemVisible whenever the grid state
    // it reads changes, and it recomposes readers only when the Boolean flips.
    val isLastVisible by remember {
        derivedStateOf { IsLastItemVisible(lazyGridState)() }
    }
    // Called directly during composition, so it fires again on every recomposition while the last
    // item stays visible. onLoadMore must tolerate repeated calls.
    if (isLastVisible) onLoadMore()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // Top and bottom content padding let the first and last cards scroll clear of whatever
        // overlaps the list edges. Side padding doubles from 12dp to 24dp on tablets.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(columnCount),
            modifier = Modifier.fillMaxSize(),
            state = lazyGridState,
            contentPadding = PaddingValues(
                start = if (isTablet) 24.dp else 12.dp,
                end = if (isTablet) 24.dp else 12.dp,
                top = 78.dp,
                bottom = 250.dp
            ),
            verticalItemSpacing = 12.dp,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Активные контесты в сетке.
            // На планшете раскладываем их по строкам в ContestRow — строка занимает всю ширину сетки (FullLine).
            if (activeList.isNotEmpty()) {
                // The header spans every column, so on tablets it never shares a line with a card.
                item(span = StaggeredGridItemSpan.FullLine, key = "active_section") {
                    SectionTitle(stringResource(R.string.contest_section_active))
                }
                if (columnCount > 1) {
                    // Each row's key joins its contest ids; for example, ids 5 and 9 give
                    // "active_row_5_9". Inserting or removing one active contest shifts the
                    // chunking, so the keys of the rows after it change too. Only the first active
                    // contest is treated as featured.
                    items(
                        items = activeList.chunked(columnCount),
                        key = { row -> "active_row_" + row.joinToString("_") { it.id.toString() } },
                        span = { StaggeredGridItemSpan.FullLine },
                    ) { row ->
                        ContestRow(
                            row = row,
                            columnCount = columnCount,
                            isFeatured = { activeList.firstOrNull()?.id == it.id },
                            clickedId = clickedId,
                            onOpen = { onEvent(CollabEvent.OnOpenContestClicked(it.toOneContestRoom())) },
                        )
                    }
                } else {
                    // On phones, each active contest is its own cell keyed by "active_" plus its
                    // id. Only the first entry is featured. The prefixes keep these keys distinct
                    // from archive keys for the same id.
                    items(
                        items = activeList,
                        key = { "active_${it.id}" },
                    ) { entry ->
                        ChallengeItem(
                            { onEvent(CollabEvent.OnOpenContestClicked(entry.toOneContestRoom())) },
                            entry,
                            activeList.firstOrNull()?.id == entry.id,
                            clickedId,
                        )
                    }
                }
            }
            // Архивные контесты.
            items(
                items = archiveList,
                key = { "archive_${it.id}" },
            ) { entry ->
                ChallengeItem(
                    { onEvent(CollabEvent.OnOpenContestClicked(entry.toOneContestRoom())) },
                    entry,
                    false,
                    clickedId,
                )
            }
        }
        // The no-internet alert appears only when both lists are empty and nothing is loading, and
        // the device reports no network at composition time. With a network but no data, the grid
        // simply stays empty.
        if (activeList.isEmpty() && archiveList.isEmpty() && !isLoading.value) {
            val network = NetworkUtils.isNetworkAvailable(LocalContext.current)
            if (!network)
                NoInternetAlert(
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = onReload
                )
        }

        // Drawn after the grid inside the Box so it sits on top of the cards. The 60dp top offset
        // places it below the area kept clear by the grid's 78dp top padding.
        PullRefreshIndicator(
            refreshing = isLoading.value,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp),

            backgroundColor = SketcharColors.grayExtraLite4
        )
    }
}

/**
 * Заголовок секции внутри [LazyVerticalStaggeredGrid].
 */
@Composable
fun SectionTitle(title: String) {
    // Uses the shared themed P2 medium style. The 8dp vertical padding separates the heading from
    // the cards above and below it.
    Text(
        text = title,
        style = getTextP2mediumThemed(),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
