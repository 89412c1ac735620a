/*
 * Lays out the screen for one contest entry. A weighted area stacks the media, author info, likes
 * sheet, header, owner menu and the like and share buttons; a bottom bar sits below it, and a
 * stars overlay is drawn after the column. All data comes in through uiState and likesList. Each
 * user action except opening the menu goes out as a ContestEntryEvent through onEvent. Most
 * callbacks are wrapped in remember keyed on onEvent, so they keep the same identity across
 * recompositions while onEvent is unchanged.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.contestentry.compose.LikesSheet
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.ui.sharedcomposables.FooterSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Column and StarsOverlay are emitted as siblings into the caller's layout, and the caller's
 * modifier reaches only the Column.
 */
@Composable
fun ContestEntryContent(
    uiState: ContestEntryUiState,
    likesList: SnapshotStateList<FeedItem.LikeData>,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .topBarPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // weight(1f) gives this Box the height left after BottomBar and FooterSpacer are measured,
        // so the media area shrinks instead of pushing the bottom bar off screen.
        Box(
            modifier = Modifier
                .weight(1f)
        ) {

            // Children draw in order, so AuthorInfo and LikesSheet sit on top of the media.
            Box(modifier = Modifier.fillMaxSize()) {

                MediaContent(uiState)

                AuthorInfo(
                    uiState = uiState,
                    onUserClick = remember(onEvent) {
                        {
                            onEvent(ContestEntryEvent.UserClick(it))
                        }
                    },
                    onTitleClick = remember(onEvent) {
                        {
                            // Tapping the author title opens the likes list rather than a profile.
                            onEvent(ContestEntryEvent.ShowLikesList)
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomStart),
                )

                // Whether the sheet shows comes only from uiState.showLikesBottomSheet.
                LikesSheet(
                    showBottomSheet = uiState.showLikesBottomSheet,
                    likesList = likesList,
                    onUserClick = remember(onEvent) {
                        { username ->
                            onEvent(ContestEntryEvent.UserClick(username))
                        }
                    },
                    onLoadMore = remember(onEvent) {
                        {
                            onEvent(ContestEntryEvent.LoadMoreLikes)
                        }
                    },
                    onEvent = onEvent
                )
            }

            // Held only in this composition and reset to false if the screen leaves it. The header
            // sets it true, and the same MutableState is handed to the menu.
            val showMenu = remember { mutableStateOf(false) }

            // Typed as read-only State, so only the header reads it, and nothing here moves it
            // from 0f.
            val scrollState: State<Float> = remember {
                mutableStateOf(0f)
            }

            Header(
                text = "",
                infoVisibilityFraction = scrollState,
                onNavIconClick = remember(onEvent) {
                    {
                        onEvent(ContestEntryEvent.BackClick)
                    }
                },
                onMenuClick = remember {
                    {
                        showMenu.value = true
                    }
                },
                backgroundNormal = Color.Transparent,
                backgroundOnScroll = Color.White
            )

            // Anchors the menu at the top end, over the header.
            Box(
                modifier = Modifier.align(Alignment.TopEnd)
            ) {

                // The current user is the author or one of the coauthors
                val isCurrentUserAuthor = uiState.authorId == Hawk.get<Any>("extra_user_id") ||
                        uiState.coauthorUsernames.any {
                            // The stored value is read again for each coauthor. == compares with
                            // equals, so an id stored as a different type than authorId or it.id
                            // compares unequal.
                            it.id == Hawk.get<Any>("extra_user_id")
                        }

                ContestEntryThreeDotsMenu(
                    isExpanded = showMenu,
                    isWinner = uiState.isCollabResult,
                    isCurrentUserAuthor = isCurrentUserAuthor,
                    onEvent = onEvent
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                IconButton(
                    onClick = remember(onEvent) {
                        { onEvent(ContestEntryEvent.ToggleLike) }
                    }
                ) {

                    // The icon follows uiState.isLiked, so after ToggleLike it changes only when a
                    // new uiState arrives.
                    val likeIconModel = if (uiState.isLiked) {
                        R.drawable.like_icon_selected_bg
                    } else {
                        R.drawable.like_icon_normal_bg
                    }

                    // This local modifier shadows the function's modifier parameter inside the
                    // button content.
                    val modifier = Modifier.size(64.dp)

                    ImageLoader(
                        source = likeIconModel,
                        modifier = modifier
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                IconButton(
                    onClick = remember(onEvent) {
                        { onEvent(ContestEntryEvent.ShareContent) }
                    }
                ) {
                    ImageLoader(
                        source = R.drawable.share_icon,
                        modifier = Modifier.size(32.dp)
                    )
                }
                Spacer(modifier = Modifier.size(24.dp))
            }

        }

        // onRulesClick is not remembered because it captures uiState.contestId, so each
        // recomposition builds a lambda with the current id. isVideo is a case-sensitive substring
        // test: "Video/mp4" gives true, and "video" gives false.
        BottomBar(
            contestName = uiState.contestName,
            isWinner = uiState.isWinner,
            onRulesClick = { onEvent(ContestEntryEvent.ContestClick(uiState.contestId)) },
            onVideoModeClick = remember(onEvent) {
                { onEvent(ContestEntryEvent.ToggleVideoMode) }
            },
            isVideo = uiState.mediaType.contains("Video"),
            playbackSpeed = uiState.playbackSpeed,
            onSpeedClick = remember(onEvent) {
                { onEvent(ContestEntryEvent.ChangePlaybackSpeed) }
            }
        )
        FooterSpacer()
    }

    // StarsOverlay lies outside the Column, and both bar paddings keep it within the band between
    // the top and bottom bars.
    StarsOverlay(
        uiState = uiState,
        onEvent = onEvent,
        modifier = Modifier
            .fillMaxSize()
            .bottomBarPadding()
            .topBarPadding()
    )
}
