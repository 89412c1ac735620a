/*
 * Lays out the contest entry screen: a weighted area stacks the entry card, its content, a likes
 * sheet, the toolbar, the user menu and like/share buttons, with the contest row below it. Every
 * user action is turned into a ContestEntryEvent and passed to onEvent, and the only state this
 * composable keeps is remembered menu values. The menu's open flag is one state object: the
 * toolbar icon toggles it and UserMenu receives it. The rating composable is emitted after the
 * main column.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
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
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.contestentry.compose.LikesSheet
import gartevo.sketchar.contestentry.compose.compomemts.ContestEntryCard
import gartevo.sketchar.contestentry.compose.compomemts.ContestEntryContent
import gartevo.sketchar.contestentry.compose.compomemts.ContestEntryItem
import gartevo.sketchar.contestentry.compose.compomemts.ContestEntryRating
import gartevo.sketchar.contestentry.compose.compomemts.UserMenu
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.StatusBarSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.ToolbarWithTitle

/**
 * likesList is handed to LikesSheet as is, and this function never changes it.
 */
@Composable
fun ContestEntryScreen(
    uiState: ContestEntryUiState,
    likesList: SnapshotStateList<FeedItem.LikeData>,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .topInsetPadding(true)
    ) {
        // Weight 1 gives this box all the height left once ContestEntryItem and StatusBarSpacer
        // are measured, so those two keep their natural size at the bottom.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // Children of a Box draw in order, so the likes sheet lies over the content, and the
            // content lies over the card.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                ContestEntryCard(uiState = uiState)
                ContestEntryContent(
                    uiState,
                    { onEvent(ContestEntryEvent.UserClick(it)) },
                    { onEvent(ContestEntryEvent.ShowLikesList) },

                    modifier = Modifier
                        .align(Alignment.BottomStart),
                )
                LikesSheet(
                    uiState.showLikesBottomSheet,
                    likesList,
                    { return@LikesSheet },
                    { return@LikesSheet },
                    onEvent,
                )
            }
            // Remembered so the open flag survives recomposition; the toolbar icon and UserMenu
            // both use this same state object.
            val expanded = remember { mutableStateOf(false) }
            // Nothing in this function writes it, so it stays 0f and is only handed to the toolbar
            // as its transparency.
            val menuWidth = remember { mutableStateOf(0f) }
            ToolbarWithTitle(
                title = "",
                transparency = menuWidth,
                onBack = { onEvent(ContestEntryEvent.BackClick) },
                onIconClick = { expanded.value = !expanded.value },
                titleColor = Color.Transparent,
                secondaryColor = Color.White,
            )
            Box(
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // The current user may edit the entry as its author or as one of its coauthors
                val loggedInUserId = Hawk.get<Any>("extra_user_id")
                // The author check needs the stored value to be a Long: a stored 42L with authorId
                // 42 gives true without scanning coauthors. A missing or non-Long value falls
                // through to the coauthor scan.
                val isCoauthor = if (loggedInUserId is Long &&
                    uiState.authorId == loggedInUserId
                ) {
                    true
                } else {
                    // True when any coauthor id equals the stored value; an empty coauthor list
                    // gives false.
                    uiState.coauthorUsernames.any { it.id == loggedInUserId }
                }
                UserMenu(
                    expanded,
                    uiState.isCollabResult,
                    isCoauthor,
                    onEvent
                )
            }
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = 16.dp,
                    )
            ) {
                IconButton(onClick = { onEvent(ContestEntryEvent.ToggleLike) }) {
                    // LikeIconContent(uiState) returns a callable, which is invoked at once to
                    // emit the icon inside the button.
                    LikeIconContent(uiState)()
                }
                Spacer(modifier = Modifier.height(8.dp))
                IconButton(onClick = { onEvent(ContestEntryEvent.ShareContent) }) {
                    ImageLoader(R.drawable.contestentry_share_normal, Modifier.size(64.dp))
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
        // showSwitch uses a case-sensitive substring test, so a mediaType of "Video" shows the
        // switch and "video" does not.
        ContestEntryItem(
            label = uiState.contestName,
            isWinner = uiState.isWinner,
            onContestClick = { onEvent(ContestEntryEvent.ContestClick(uiState.contestId)) },
            onVideoSwitch = { onEvent(ContestEntryEvent.ToggleVideoMode) },
            showSwitch = uiState.mediaType.contains("Video"),
            playbackSpeed = uiState.playbackSpeed,
            onPlayBackClick = { onEvent(ContestEntryEvent.ChangePlaybackSpeed) },
        )
        StatusBarSpacer()
    }
    // Emitted after the Column rather than inside it, so its position is set by the caller's
    // layout; it gets system-bar and top-inset padding.
    ContestEntryRating(uiState, onEvent, Modifier.fillMaxWidth().systemBarsPaddingIf(true).topInsetPadding(true))
}
