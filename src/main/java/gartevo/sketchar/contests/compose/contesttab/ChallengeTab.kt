/*
 * Builds the challenges tab: a header, then a one-column grid of contest entries. The grid's top
 * area holds an archive preview row and, for users without a purchase, a promotional banner. The
 * caller owns all data: the two contest lists, the loading flag and the streak state. This code
 * only reads them and turns every click, reload and load-more request into a ContestTabEvent
 * passed to onUiEvent.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.grid.rememberLazyGridState

import gartevo.sketchar.boughtState
import gartevo.sketchar.R
import gartevo.sketchar.contests.ContestTabEvent
import gartevo.sketchar.growthplan.ui.StreakState
import gartevo.sketchar.hub.ui.LeaderboardBlock
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.shared.ui.extension.proButtonBg
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader

/**
 * Both lists are SnapshotStateList, so when the caller adds or removes items, the grid and the
 * archive row recompose without new parameters.
 */
@Composable
fun ChallengeTab(
    archiveList: SnapshotStateList<DataListItem.Contest>,
    list: SnapshotStateList<DataListItem.Contest>,
    isLoading: State<Boolean>,
    streakState: State<StreakState>,
    onUiEvent: (ContestTabEvent) -> Unit,
) {
    Column(
        modifier  = Modifier.background(grayExtraLite4),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.Start,
    ) {
        // Header clicks are forwarded as events, and the streak state is passed through unchanged.
        TabHeader(
            title = R.string.challenge_sharing_popup_title,
            onProClicked = { onUiEvent(ContestTabEvent.OnProClicked)},
            streakState = streakState,
            requestNotificationPermission = {},
            onProfileClicked = { onUiEvent(ContestTabEvent.OnProfileClick)}
        )
        Box {
            // rememberLazyGridState keeps the scroll position across recompositions of this tab,
            // but the position is lost when ChallengeTab leaves composition. Paging is delegated:
            // the grid reads isLoading and raises OnReload or OnLoadMore, and only the caller
            // changes list. Items that are not Contest render as an empty Box. The first-item flag
            // comes from list.indexOf, an equality search run for each item, so it is true for any
            // item equal to the first element.
            ProfileGrid(
                state = rememberLazyGridState(),
                list = list,
                isLoading = isLoading,
                columnsCount = 1,
                onReload = { onUiEvent(ContestTabEvent.OnReload) },
                onLoadMore = { onUiEvent(ContestTabEvent.OnLoadMore) },
                borderPadding = 12.dp,
                gridTop = {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The archive row gets only image URLs, mapped again on each recomposition
                        // of gridTop. An empty archiveList gives an empty URL list.
                        LeaderboardBlock(
                            archiveList.map { it.imageUrl },
                            { onUiEvent(ContestTabEvent.ToChallengeArchive)},
                            R.string.explore_tab_challenges_archive,
                            Color(0xFFE3E3E3),
                            false
                        )
                        // collectAsState subscribes to boughtState, so the banner disappears as
                        // soon as the value turns true, without reloading the grid.
                        if(!boughtState.collectAsState().value){
                            ExploreFeaturedPaywallBanner(onUiEvent)
                        }
                    }
                },
                content = { dataItem ->
                    when (dataItem) {
                        is DataListItem.Contest -> ChallengeItem(
                            onOpenCategoryClicked = {onUiEvent(ContestTabEvent.OnOpenCategoryClicked(it))},
                            dataItem,
                            list.indexOf(dataItem) == 0
                        )
                        else -> Box {}
                    }
                }

            )
        }
    }
}

/**
 * Its only action raises OnProClicked, the same event as the header's pro button.
 */
@Composable
private fun ExploreFeaturedPaywallBanner(onUiEvent: (ContestTabEvent) -> Unit) {
    // Modifier order sets the spacing: the first 12dp horizontal padding is a margin outside the
    // white rounded background, while the later 24dp top padding sits inside it. The column has no
    // bottom padding; the final 28dp spacer supplies that space.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(24.dp)
            )
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.challenge_banner_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP2medium.copy(lineHeight = 27.sp)
        )
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(R.string.challenge_banner_subtitle),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP5mediumGray
        )
        Spacer(modifier = Modifier.size(10.dp))
        // FillWidth scales the drawable to the card's width and lets its height follow the aspect
        // ratio.
        ImageLoader(
            resId =  R.drawable.explore_featured_paywallbanner_image,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.size(14.dp))
        // The transparent container lets proButtonBg show through. The modifier first pads 24dp on
        // each side, then clips to 18dp corners and draws the background, so that background is
        // inset and rounded like the shape. contentPadding gives no bottom value, which defaults
        // to 0dp.
        Button(
            onClick = {
                onUiEvent(ContestTabEvent.OnProClicked)
            },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(56.dp)
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .proButtonBg(),
            shape = RoundedCornerShape(18.dp),
            colors  = ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                disabledContainerColor = Color.LightGray,
                disabledContentColor = Color.DarkGray
            ),
            contentPadding = PaddingValues(
                start = 32.dp,
                top = 2.dp,
                end = 32.dp
            )
        ) {
            Text(text = "")
        }
        Spacer(modifier = Modifier.size(28.dp))
    }
}
