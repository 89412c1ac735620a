/*
 * Draws the top bar of a multiplayer room: a back button, a pill with audience counts and an
 * upload status, and optional invite, share and room-menu buttons. Every value arrives as a
 * parameter and every tap goes out through a callback. The only state kept here is whether the
 * room dropdown is open. The isCompact flag shrinks the pill to one total user count and drops the
 * invite, share and menu buttons.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.server.service.WebSocketGenerator.User
import gartevo.sketchar.shared.ui.dropdownBackground
import gartevo.sketchar.shared.ui.grayNormal_60
import gartevo.sketchar.shared.ui.textP1mediumBase
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Stateless apart from the dropdown flag, so the caller must recompose it with new users, progress
 * or flags for the bar to change; the users list is a snapshot list, so changes to it are read
 * during composition and redraw the counts.
 */
@Composable
fun RoomHeader(
    wsStatus: MultiplayerState,
    hideInvite: Boolean,
    showMenu: Boolean,
    isCompact: Boolean = false,
    users: SnapshotStateList<User>,
    onBackPressed: () -> Unit,
    onInviteClicked: () -> Unit,
    onParticipantsClicked: () -> Unit,
    onEditRoom: () -> Unit,
    onShareResult: () -> Unit,
    onEndSession: () -> Unit,
    isProgressing: Boolean = false,
    progress: Int = 0,
    canShare: Boolean = false,
    extra: Int = 0,
    onPlayClicked: () -> Unit = {},
) {
    // Kept across recompositions; only the three-dots tap sets it true, while dismissing the menu
    // or choosing either item sets it false.
    var showRoomMenu by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Fixed at 45dp tall; everything after the back button is pushed to the right edge by the
        // weighted spacer below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tappable area is 56 by 45dp, larger than the 34dp circle drawn inside it, so the
            // back tap is easier to hit.
            Box(
                modifier = Modifier
                    .height(45.dp)
                    .width(56.dp)
                    .throttledClickable { onBackPressed() }
            ) {
                // Modifier order matters: the circle background is drawn over the 34dp size that
                // follows it, and the last vertical padding insets only the arrow, leaving it 18dp
                // tall inside the circle.
                Image(
                    painter = painterResource(id = R.drawable.back_black_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterStart)
                        .background(grayNormal_60, CircleShape)
                        .size(34.dp)
                        .padding(vertical = 8.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            // Takes all leftover width, which right-aligns the pill and buttons.
            Spacer(modifier = Modifier.weight(1f))

            // Roles are matched as exact strings, so a user whose role is none of these four
            // counts in neither group. For example, a host, two viewers and one ephemeral user
            // give participants 1 and viewers 3.
            val viewers = users.count { it.role == "viewer" || it.role == "ephemeral" }
            val participants = users.count { it.role == "participant" || it.role == "host" }

            Row(
                modifier = Modifier
                    .height(34.dp)
                    .background(grayNormal_60, RoundedCornerShape(14.dp))
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The compact pill shows users.size, which includes users with unmatched roles,
                // and it cannot be tapped.
                if (isCompact) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(id = R.drawable.user_icon),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = Color.White
                        )

                        Text(
                            text = users.size.toString(),
                            color = Color.White,
                            style = textP5mediumThemed
                        )
                    }
                } else {
                    // A group is drawn only when its count is above zero, so an empty room shows
                    // just the status icon. The viewer group and the participant group both call
                    // onParticipantsClicked.
                    if (viewers > 0) {
                        Row(
                            modifier = Modifier
                                .throttledClickable { onParticipantsClicked() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.contests_view_icon),
                                contentDescription = "",
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )

                            Text(
                                text = viewers.toString(),
                                color = Color.White,
                                style = textP5mediumThemed
                            )
                        }
                        // Trailing gap keeps the next group or the status icon from touching this
                        // one.
                        Spacer(modifier = Modifier.size(12.dp))
                    }

                    if (participants > 0) {
                        Row(
                            modifier = Modifier.throttledClickable { onParticipantsClicked() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.user_icon),
                                contentDescription = "",
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )

                            Text(
                                text = participants.toString(),
                                color = Color.White,
                                style = textP5mediumThemed
                            )
                        }
                        Spacer(modifier = Modifier.size(12.dp))
                    }
                }

                // A progress of -1 marks a failed upload
                if (progress == -1) {
                    // This case is checked before isProgressing, so the red error text wins even
                    // while isProgressing is still true.
                    Text(
                        text = "Error",
                        color = Color.Red,
                        style = textP5mediumThemed.copy(fontSize = 9.sp)
                    )
                } else if (!isProgressing) {
                    // Shown when there is no error and nothing is in progress; the default
                    // onPlayClicked does nothing.
                    Icon(
                        painter = painterResource(id = R.drawable.play_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(18.dp)
                            .throttledClickable { onPlayClicked() },
                        tint = Color.White
                    )
                } else {
                    // The spinner sits above an optional percentage.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(14.dp),
                            color = Color.White,
                            strokeWidth = 1.5.dp
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // At progress 0 only the spinner shows. At 42 it shows "42%" centred in a
                        // fixed 28dp width, so the pill keeps its width as the digits change.
                        if (progress > 0) {
                            Text(
                                modifier = Modifier
                                    .width(28.dp),
                                text = "$progress%",
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                style = textP5mediumThemed.copy(fontSize = 9.sp)
                            )
                        }
                    }
                }
            }

            // Gap between the pill and whatever button comes next, or the row's end.
            Spacer(modifier = Modifier.size(8.dp))

            // Needs both a full-size header and hideInvite false. wrapContentHeight centres the
            // text vertically inside the 34dp pill.
            if (!isCompact && !hideInvite) {
                Text(
                    text = stringResource(id = R.string.collab_invite),
                    modifier = Modifier
                        .height(34.dp)
                        .background(grayNormal_60, RoundedCornerShape(14.dp))
                        .padding(horizontal = 10.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .throttledClickable { onInviteClicked() },
                    style = textP5mediumThemed.copy(color = Color.White)
                )
                Spacer(modifier = Modifier.size(8.dp))
            }

            if (!isCompact) {
                // Drawn in every non-compact header whatever canShare is, always tinted white, so
                // it looks the same whether or not a tap will do anything.
                Icon(
                    painter = painterResource(id = R.drawable.share_icon),
                    contentDescription = stringResource(R.string.multiplayer_menu_share_result),
                    modifier = Modifier
                        .background(grayNormal_60, CircleShape)
                        .size(34.dp)
                        .padding(8.dp)
                        .throttledClickable {
                            // canShare is read at tap time from the latest composition, so a tap
                            // made while sharing is off is dropped silently.
                            if (canShare) onShareResult()
                        },
                    tint = Color.White
                )
                Spacer(modifier = Modifier.size(8.dp))
            }

            // The menu needs both a full-size header and showMenu true.
            if (!isCompact && showMenu) {
                // The Box holds the icon and the menu together so the DropdownMenu is placed
                // against the three-dots button at its top end.
                Box(contentAlignment = Alignment.TopEnd) {
                    Icon(
                        painter = painterResource(id = R.drawable.figma_three_dots_black),
                        contentDescription = "",
                        modifier = Modifier
                            .background(grayNormal_60, CircleShape)
                            .size(34.dp)
                            .padding(8.dp)
                            .throttledClickable { showRoomMenu = true },
                        tint = Color.White
                    )

                    // Open or closed is driven only by showRoomMenu; a tap outside calls
                    // onDismissRequest, which clears it.
                    DropdownMenu(
                        expanded = showRoomMenu,
                        onDismissRequest = { showRoomMenu = false },
                        modifier = Modifier.background(dropdownBackground)
                    ) {
                        // Each item closes the menu before calling its callback, so the menu is
                        // already gone if the callback opens a dialog or leaves the screen.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = stringResource(id = R.string.edit_room_name),
                                    style = textP1mediumBase
                                )
                            },
                            onClick = {
                                showRoomMenu = false
                                onEditRoom()
                            }
                        )

                        // Same order as the item above: close first, then end the session.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = stringResource(id = R.string.end_session),
                                    style = textP1mediumBase
                                )
                            },
                            onClick = {
                                showRoomMenu = false
                                onEndSession()
                            }
                        )
                    }
                }
                // The 12dp right margin exists only when the menu button is shown; otherwise the
                // share button's 8dp gap, or the pill's, ends the row.
                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }
}
