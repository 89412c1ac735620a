/*
 * Draws the top bar of a multiplayer session as one Compose row: a back button, live viewer and
 * participant counts, a time-lapse play/progress/error slot, an invite chip, a share icon and a
 * host-only overflow menu. The composable holds no session logic. It derives counts from the
 * observed user list, reads flags passed in by the caller, and forwards every tap to a callback.
 * The only state it owns is whether the overflow menu is open. The two previews at the end feed it
 * sample user lists for the host and spectator layouts.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.multiplayer.state.Role
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP5medium

/**
 * Builds the bar from flags and the user list. When `isEnded` is true, the bar collapses to a
 * read-only form: a total user count and the time-lapse slot, with no invite, share or menu.
 * Reading `users` inside composition subscribes to the snapshot list, so adding or removing a user
 * recomposes the bar and recomputes the counts.
 */
@Composable
fun MultiplayerPanel(
    wsStatus: MultiplayerState,
    isSpectator: Boolean,
    isHost: Boolean,
    isEnded: Boolean = false,
    users: SnapshotStateList<WebSocketGenerator.User>,
    onBackPressed: () -> Unit,
    onInviteClicked: () -> Unit,
    onParticipantsClicked: () -> Unit,
    onEditRoom: () -> Unit,
    onShareResult: () -> Unit,
    onEndSession: () -> Unit,
    isTimelapseLoading: Boolean = false,
    timelapseProgress: Int = 0,
    isShareImageLoading: Boolean = false,
    shareImageProgress: Int = 0,
    onPlayClicked: () -> Unit = {},
) {
    // Role matching is exact and case-sensitive. A user whose role is none of the four strings
    // counts toward `totalCount` only. In the spectator preview (participant, viewer, ephemeral),
    // this gives 2 viewers, 1 participant and a total of 3.
    val viewersCount = users.count { it.role == "viewer" || it.role == "ephemeral" }
    val participantsCount = users.count { it.role == "participant" || it.role == "host" }
    val totalCount = users.size
    // `remember` keeps the menu's open flag across recompositions. The flag resets to closed when
    // the panel leaves the composition.
    val menuExpanded = remember { mutableStateOf(false) }
    
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(45.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            
            // The tap target is 56×45dp, larger than the 34dp visible circle, so the back button
            // is easy to hit. The image aligns itself to the vertical centre despite the box's
            // `TopStart` alignment.
            Box(modifier = Modifier
                .height(45.dp)
                .width(56.dp)
                .noGlitchClickable {
                    onBackPressed()
                },
                contentAlignment = Alignment.TopStart){
                // Modifier order matters here. The start padding comes before the background, so
                // the white circle sits 12dp in from the edge. The final 8dp vertical padding
                // leaves an 18dp-tall arrow inside the 34dp circle.
                Image(
                    painter = painterResource(R.drawable.back_black_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterStart)
                        .background(color = Color.White, shape = CircleShape)
                        .size(34.dp)
                        .padding(vertical = 8.dp),
                )
            }

            // The weighted spacer takes all the free width, pushing every later item to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // After the session ends, only the overall count is shown, and it is not clickable.
            if (isEnded) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.user_icon),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = Color.Black
                    )
                    Text(text = totalCount.toString(), style = textP5medium)
                }
                Spacer(modifier = Modifier.size(12.dp))
            } else {
                // Each count appears only when it is above zero, so an empty group leaves no icon
                // or gap. Both count groups open the same participants callback.
                if (viewersCount > 0) {
                    Row(
                        modifier = Modifier.noGlitchClickable { onParticipantsClicked() },
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.contests_view_icon),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = Color.Black
                        )
                        Text(text = viewersCount.toString(), style = textP5medium)
                    }
                    Spacer(modifier = Modifier.size(12.dp))
                }
                if (participantsCount > 0) {
                    Row(
                        modifier = Modifier.noGlitchClickable { onParticipantsClicked() },
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.user_icon),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = Color.Black
                        )
                        Text(text = participantsCount.toString(), style = textP5medium)
                    }
                    Spacer(modifier = Modifier.size(12.dp))
                }
            }
            
            // PLAY TIME-LAPSE ICON
            if (timelapseProgress == -1) {
                // A progress of -1 means failure. It is checked before `isTimelapseLoading`, so
                // the error text wins even while the loading flag is still set.
                Text(
                    text = "Error",
                    style = textP5medium.copy(fontSize = 9.sp),
                    color = Color.Red,
                )
            } else if (isTimelapseLoading) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = Color.Black,
                        strokeWidth = 1.5.dp,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // At 0%, only the spinner shows. At 45, it shows "45%" under the spinner. The
                    // fixed 28dp width stops the row from shifting as the number of digits
                    // changes.
                    if (timelapseProgress > 0) {
                        Text(
                            text = "$timelapseProgress%",
                            style = textP5medium.copy(fontSize = 9.sp),
                            color = Color.Black,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.width(28.dp),
                        )
                    }
                }
            } else {
                // The play icon appears only when there is no error and no loading. `size` is
                // applied before `noGlitchClickable`, so the tap area is just the 18dp icon.
                Icon(
                    painter = painterResource(R.drawable.play_icon),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp).noGlitchClickable { onPlayClicked() },
                    tint = Color.Black
                )
            }
            
            Spacer(modifier = Modifier.size(12.dp))
            // The invite chip is hidden for spectators and after the session ends. Hosts can also
            // reach invites through the overflow menu.
            if (!isEnded && !isSpectator) {
                val collaborator = stringResource(R.string.collab_invite)
                Text(
                    text = collaborator, style = textP5medium.copy(color = sketcharARBlueColor), modifier = Modifier
                        .height(28.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(CornerSize(10.dp)))
                        .padding(horizontal = 10.dp )
                        .wrapContentHeight(align = Alignment.CenterVertically)
                        .noGlitchClickable { onInviteClicked() }
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
            
            // SHARE ICON
            if (!isEnded) {
                Icon(
                    painter = painterResource(R.drawable.share_icon),
                    contentDescription = stringResource(R.string.multiplayer_menu_share_result),
                    modifier = Modifier
                        .size(22.dp)
                        .noGlitchClickable {
                            // Taps are ignored while a share image is loading, so repeated taps
                            // cannot start a second share before the first finishes.
                            if (!isShareImageLoading) onShareResult()
                        },
                    tint = Color.Black
                )
                Spacer(modifier = Modifier.size(12.dp))
            }
            // The overflow menu exists only for the host during a live session, so only hosts can
            // reach edit-room and end-session.
            if (!isEnded && isHost) {
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
                    Icon(
                        painter = painterResource(R.drawable.figma_three_dots_black),
                        modifier = Modifier.noGlitchClickable {
                            menuExpanded.value = true
                        },
                        contentDescription = "",
                        tint = Color.Black
                    )
                    // The dropdown is anchored to the surrounding `Box`, so it opens next to the
                    // three-dot icon. A tap outside the menu closes it through `onDismissRequest`.
                    DropdownMenu(modifier = Modifier,
                        expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                        // Every item closes the menu before calling its callback. This way the
                        // menu is dismissed even if the callback navigates away or shows a dialog.
                        DropdownMenuItem(text = { Text(stringResource(R.string.multiplayer_menu_edit_room)) }, onClick = {
                            menuExpanded.value = false
                            onEditRoom()
                        })
                        DropdownMenuItem(text = { Text(stringResource(R.string.multiplayer_menu_invite_participants)) }, onClick = {
                            menuExpanded.value = false
                            onInviteClicked()
                        })
                        DropdownMenuItem(text = { Text(stringResource(R.string.multiplayer_menu_participants)) }, onClick = {
                            menuExpanded.value = false
                            onParticipantsClicked()
                        })
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.multiplayer_menu_end_session)) },
                            onClick = {
                                menuExpanded.value = false
                                onEndSession()
                            },
                        )
                    }
                }
                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }
}

/**
 * The host preview has one user of each of host, participant and viewer. It renders 1 viewer, 2
 * participants, the invite chip, the share icon and the three-dot menu.
 */
@Preview
@Composable
private fun MultiplayerPanelPreviewHost() {
    val status = MultiplayerState.Active(Role.HOST)
    val users = remember {
        mutableStateListOf(
            WebSocketGenerator.User(id = 1, name = "Alice", role = "host"),
            WebSocketGenerator.User(id = 2, name = "Bob", role = "participant"),
            WebSocketGenerator.User(id = 3, name = "Carol", role = "viewer"),
        )
    }
    MultiplayerPanel(
        wsStatus = status,
        isSpectator = false,
        isHost = true,
        users = users,
        onBackPressed = {},
        onInviteClicked = {},
        onParticipantsClicked = {},
        onEditRoom = {},
        onShareResult = {},
        onEndSession = {},
    )
}

/**
 * The spectator preview counts 2 viewers (viewer plus ephemeral) and 1 participant. Because
 * `isSpectator` is true and `isHost` is false, it shows the share icon but no invite chip and no
 * menu.
 */
@Preview
@Composable
private fun MultiplayerPanelPreviewSpectator() {
    val status = MultiplayerState.Active(Role.SPECTATOR)
    val users = remember {
        mutableStateListOf(
            WebSocketGenerator.User(id = 2, name = "Bob", role = "participant"),
            WebSocketGenerator.User(id = 3, name = "Carol", role = "viewer"),
            WebSocketGenerator.User(id = 4, name = "Dan", role = "ephemeral"),
        )
    }
    MultiplayerPanel(
        wsStatus = status,
        isSpectator = true,
        isHost = false,
        users = users,
        onBackPressed = {},
        onInviteClicked = {},
        onParticipantsClicked = {},
        onEditRoom = {},
        onShareResult = {},
        onEndSession = {},
    )
}
