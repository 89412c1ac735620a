/*
 * Renders the contest entry screen as a full-height column. Its weighted upper area stacks the
 * media, author info, likes sheet, a transparent header, a three-dots menu and like and share
 * buttons, with a bottom bar and footer spacer below. Every user action becomes a
 * ContestEntryEvent passed to onEvent. The only state kept here is the remembered menu flag and
 * header progress. A stars overlay is emitted after the column with both bar paddings applied.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.contests.compose.LikesList
import gartevo.sketchar.contests.data.ContestEntryEvent
import gartevo.sketchar.contests.data.ContestEntryEvent.BackClick
import gartevo.sketchar.contests.data.ContestEntryEvent.ChangePlaybackSpeed
import gartevo.sketchar.contests.data.ContestEntryEvent.ContestClick
import gartevo.sketchar.contests.data.ContestEntryEvent.LoadMoreLikes
import gartevo.sketchar.contests.data.ContestEntryEvent.ShareContent
import gartevo.sketchar.contests.data.ContestEntryEvent.ShowLikesList
import gartevo.sketchar.contests.data.ContestEntryEvent.ToggleLike
import gartevo.sketchar.contests.data.ContestEntryEvent.ToggleVideoMode
import gartevo.sketchar.contests.data.ContestEntryEvent.UserClick
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.ui.sharedcomposables.FooterSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun ContestEntryContent(
    uiState: ContestEntryUiState,
    likesList: SnapshotStateList<DataListItem.LikeData>,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared by AuthorInfo and LikesList, so tapping a user in either place sends the same
    // UserClick event.
    fun onUserClick(id: String) {
        onEvent(UserClick(id))
    }

    fun onShowLikes() {
        onEvent(ShowLikesList)
    }

    fun onContestClick() {
        // Reads contestId from the uiState of the current composition when the click fires.
        onEvent(ContestClick(uiState.contestId))
    }

    fun onToggleLike() {
        onEvent(ToggleLike)
    }

    fun onShareContent() {
        onEvent(ShareContent)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .topBarPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box all the column height left after the bottom bar and footer
        // spacer, so the media area shrinks instead of pushing them off screen.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Box children are drawn in order, so the media is the bottom layer, and the
                // header, menu and action buttons declared later sit over it.
                MediaContent(uiState)
                AuthorInfo(
                    uiState,
                    ::onUserClick,
                    ::onShowLikes,
                    Modifier.align(Alignment.BottomStart)
                )
                LikesList(
                    uiState.showLikesBottomSheet,
                    likesList,
                    ::onUserClick,
                    { onEvent(LoadMoreLikes) },
                    onEvent
                )
            }


            // Remembered across recompositions. The menu receives this same holder, so it sees the
            // change when onOpenMenu sets it to true.
            var showMenu = remember { mutableStateOf(false) }
            fun onBackClick() {
                onEvent(BackClick)
            }
            fun onOpenMenu() {
                showMenu.value = true
            }
            // Starts at 0f and nothing in this function changes it.
            var headerProgress = remember { mutableStateOf(0f) }
            Header(
                "",
                headerProgress,
                ::onBackClick,
                onOpenMenu = ::onOpenMenu,
                backgroundColor = Color.Transparent,
                contentColor = Color.White
            )
            // isAuthor is true when the stored "extra_user_id" is a Long equal to authorId, or
            // when any coauthor id equals the stored value. For example, with a stored value of
            // 42L, authorId 7 and a coauthor with id 42L, the first check fails and the second
            // matches. The coauthor check uses equals on Any, so the types must match as well as
            // the values.
            Box(modifier = Modifier.align(Alignment.TopEnd), contentAlignment = Alignment.TopStart){
                // The current user is the author or one of the coauthors
                val isAuthor = Hawk.get<Any>("extra_user_id").let { it is Long && uiState.authorId == it } ||
                        uiState.coauthorUsernames.firstOrNull { it.id == Hawk.get<Any>("extra_user_id") } != null
                ContestEntryThreeDotsMenu(showMenu, uiState.isCollabResult, isAuthor, onEvent)
            }


            // Anchored to the bottom end with 16dp on the right. It stacks the like button, an 8dp
            // gap, the share button and 24dp of trailing space.
            Column(modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                IconButton(::onToggleLike) {
                    // The icon follows uiState.isLiked, so it only flips after ToggleLike has
                    // produced new state.
                    ImageLoader(
                        if (uiState.isLiked) R.drawable.like_icon_selected_bg else R.drawable.like_icon_normal_bg,
                        modifier = Modifier.size(64.dp)
                    )
                }
                Spacer(Modifier.size(8.dp))
                IconButton(::onShareContent) {
                    Icon(imageVector = Icons.Outlined.Share, contentDescription = null)
                }
                Spacer(Modifier.size(24.dp))
            }

        }

        val title = uiState.contestName
        val showStarsIcon = uiState.isWinner
        // Case-sensitive substring test: "Video" or "ShortVideo" enable video mode, but "video"
        // does not.
        val showVideoMode = uiState.mediaType.contains("Video")
        val playbackSpeed = uiState.playbackSpeed

        fun onChangePlaybackSpeed() {
            onEvent(ChangePlaybackSpeed)
        }

        fun onToggleVideoMode() {
            onEvent(ToggleVideoMode)
        }
        // The BottomBar gets callbacks that only emit events; the speed and video-mode flag come
        // from uiState.
        BottomBar(
            title,
            showStarsIcon,
            ::onContestClick,
            ::onToggleVideoMode,
            showVideoMode,
            playbackSpeed,
            onPlayBackClick = ::onChangePlaybackSpeed
        )
        // Ends the column, placing the spacer below the bottom bar.
        FooterSpacer()
    }
    // Receives the full uiState and onEvent, and is padded for both the top and bottom bars.
    StarsOverlay(
        uiState = uiState,
        onEvent = onEvent,
        modifier = Modifier
            .fillMaxSize()
            .bottomBarPadding()
            .topBarPadding()
        )
}
