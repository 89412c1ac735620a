/*
 * Draws one row of a lazy participant list, picked from displayUsers by index. The row shows an
 * avatar circle and a display name, greyed out when the user's id is absent from the live users
 * list. When a host views another user, the row adds an overflow menu that reports ban, unban and
 * role changes through the constructor's callbacks. The row changes no state itself apart from the
 * menu's open flag, which is remembered in each row's own composition.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.textP4mediumWhite

/** Row of a single participant in the list, with the host's moderation menu for other users. */
internal class ParticipantsListItemContent(
    private val displayUsers: List<WebSocketGenerator.User>,
    private val currentUserId: Long,
    private val users: SnapshotStateList<WebSocketGenerator.User>,
    private val isHost: Boolean,
    private val onUserClick: (Long, String) -> Unit,
    private val onUnban: (Long) -> Unit,
    private val onBan: (Long) -> Unit,
    private val onChangeRole: (Long, String) -> Unit,
) {
    /**
     * Called once per list item; every flag below is derived fresh from the current user on each
     * recomposition.
     */
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within displayUsers, or this lookup throws.
        val user = displayUsers[index]
        // A user with a null id produces no row at all, so callbacks always receive a real id.
        val userId = user.id ?: return
        val isCurrentUser = userId == currentUserId
        // Role checks compare against exact lowercase strings, so any other spelling counts as
        // neither banned nor participant.
        val isBannedUser = user.role == "banned"
        val isParticipantOrHost = user.role == "participant" || user.role == "host"
        // Active means the id is in the live snapshot list; reading it here makes the row
        // recompose when users join or leave.
        val isActive = users.any { it.id == userId }

        Row(
            modifier = Modifier.height(60.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.size(20.dp))

            Row(
                modifier = Modifier.noGlitchClickable { onUserClick(userId, user.getDisplayName()) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Active users get their own colour, whose 0–255 channels are scaled to 0–1 (e.g.
                // r = 255 becomes 1f, r = 51 becomes 0.2f); inactive users get a fixed grey.
                Box(
                    modifier = Modifier.size(46.dp).clip(CircleShape)
                            .background(if (isActive) androidx.compose.ui.graphics.Color(user.color.r / 255f, user.color.g / 255f, user.color.b / 255f) 
                                        else androidx.compose.ui.graphics.Color(0xFFAAAAAA)),
                    contentAlignment = Alignment.Center
                ) {
                    // Takes the first character of the display name in upper case, so "ann" shows
                    // "A"; an empty name shows "?".
                    val initial = user.getDisplayName().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
                    Text(
                        text = initial,
                        style = textP4mediumWhite
                    )
                }
                Spacer(Modifier.size(10.dp))
                Text(
                    text = user.getDisplayName(),
                    color = if (isActive) androidx.compose.ui.graphics.Color.Black else androidx.compose.ui.graphics.Color.Gray,
                    style = textP4medium,
                )
            }

            // The weighted spacer takes the remaining width, pushing the menu button to the row's
            // end.
            Spacer(Modifier.weight(1f))

            // Only a host sees the menu, and never on their own row.
            if (!isCurrentUser && isHost) {
                // The open flag lives only in this row's composition, so each row's menu opens and
                // closes on its own.
                var expanded by remember { mutableStateOf(false) }
                Box {
                    IconButton(onClick = { expanded = true }) {
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            tint = Color.Black,
                            contentDescription = "More",
                        )
                    }

                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                    ) {
                        // A banned user is offered only Unban; the role options are hidden for
                        // them.
                        if (isBannedUser) {
                            DropdownMenuItem(
                                text = { Text("Unban") },
                                onClick = {
                                    onUnban(userId)
                                    expanded = false
                                },
                            )
                        } else {
                            // Each menu action calls its callback first and then closes the menu.
                            DropdownMenuItem(
                                text = { Text("Ban") },
                                onClick = {
                                    onBan(userId)
                                    expanded = false
                                },
                            )
                            // Role changes are offered only to users currently present in the live
                            // list.
                            if (isActive) {
                                HorizontalDivider()
                                // Participants and hosts can be turned into "viewer"; any other
                                // role that is not banned can be turned into "participant".
                                if (isParticipantOrHost) {
                                    DropdownMenuItem(
                                        text = { Text("Make as spectator") },
                                        onClick = {
                                            onChangeRole(userId, "viewer")
                                            expanded = false
                                        },
                                    )
                                } else {
                                    DropdownMenuItem(
                                        text = { Text("Make as participant") },
                                        onClick = {
                                            onChangeRole(userId, "participant")
                                            expanded = false
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Matches the 20 dp start padding so the button keeps the same inset from the edge.
            Spacer(Modifier.size(20.dp))
        }
    }
}
