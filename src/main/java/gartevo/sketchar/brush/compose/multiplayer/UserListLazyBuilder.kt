/*
 * Builds the lazy-list rows of a multiplayer user roster, one row per entry of displayUsers read
 * by index. Each row takes its online status from whether its id appears in the users list, and
 * its flags from the role string. It then draws an avatar circle with the name's initial and the
 * name. When the viewer is host and the row is not their own, it also adds a dropdown of
 * participant actions. Clicks and menu actions leave only through the callbacks given at
 * construction.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.darkMenuBackground
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Implements the LazyListScope receiver function type, so an instance can be passed as a lazy
 * list's content.
 */
class UserListLazyBuilder(
    private val displayUsers: List<WebSocketGenerator.User>,
    private val currentUserId: Long,
    private val users: SnapshotStateList<WebSocketGenerator.User>,
    private val isHost: Boolean,
    private val onUserClick: (currentUserId: Long, role: String) -> Unit,
    private val dark: Boolean,
    private val onUnban: (Long) -> Unit,
    private val onBan: (Long) -> Unit,
    private val onChangeRole: (Long, String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Rows are added by count with no keys, so per-row remembered state follows the position,
        // not the user.
        scope.items(displayUsers.size) { index ->
            val user = displayUsers[index]
            // A user with a null id still takes a slot but emits no content.
            val id = user.id ?: return@items
            val isCurrentUser = id == currentUserId
            val isBanned = user.role == "banned"
            // Any other role, including banned, counts as not a member.
            val isMember = user.role == "participant" || user.role == "host"
            // Reading the snapshot list here recomposes the row when users join or leave; the
            // online color scales 0-255 channels to floats, e.g. r = 255 gives 1.0.
            val isOnline = users.any { it.id == (user.id) }
            // Online users are shown in their own color, offline users in gray
            val color = if (isOnline) Color(
                user.color.r.toFloat()
                        / 255,
                user.color.g.toFloat()
                        / 255,
                user.color.b.toFloat()
                        / 255,
            ) else Color(0xFFAAAAAA)
            Row(
                modifier = Modifier.height(60.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.size(20.dp))
                // Only the avatar and name are clickable; the spacers and menu button sit outside
                // this inner row.
                Row(
                    modifier = Modifier.throttledClickable(
                        UserClickAction(
                            user,
                            onUserClick,
                            id
                        )
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(46.dp)
                            .clip(shape = CircleShape)
                            .background(color = color, shape = RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the uppercased first character of the display name, e.g. "anna"
                        // gives "A", or "?" when the name is empty.
                        Text(
                            text = user.getDisplayName().firstOrNull()?.uppercaseChar()?.toString() ?: "?",
                            style = textP4mediumWhite
                        )
                    }
                    Spacer(modifier = Modifier.size(10.dp))
                    // Online names follow the theme, white on dark and black otherwise; offline
                    // names are gray in both themes.
                    Text(
                        text = user.getDisplayName(),
                        style = textP4mediumThemed,
                        color = if (isOnline) if (dark) Color.White else Color.Black else Color.Gray
                    )
                }
                // Takes the leftover width, pushing the menu button and trailing spacer to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f, true))
                // The action menu appears only for a host looking at someone else's row.
                if (!isCurrentUser && isHost) {

                    // Each row keeps its own open flag, shared by the button, the dismiss handler
                    // and the menu content.
                    val menuOpen = remember { mutableStateOf(false) }

                    Box(
                        contentAlignment = Alignment.TopStart,
                    ) {
                        IconButton(onClick = MenuOpenAction(menuOpen)) {
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                tint = if (dark) Color.White else Color.Black,
                                contentDescription = "More",
                            )
                        }
                        // In dark mode the menu gets the dark menu background; otherwise default
                        // styling is kept.
                        DropdownMenu(
                            expanded = menuOpen.value,
                            onDismissRequest = MenuDismissLambda(menuOpen),
                            modifier = if (dark) Modifier.background(
                                color = darkMenuBackground,
                                shape = RectangleShape
                            ) else Modifier
                        ) {
                            // isMember is passed as isParticipant, so host rows also count as
                            // participants here.
                            ParticipantMenuContent(
                                isBanned = isBanned,
                                isParticipant = isMember,
                                userId = id,
                                onUnban = onUnban,
                                onBan = onBan,
                                onChangeRole = onChangeRole,
                                dark = dark,
                                isOnline = isOnline,
                                menuExpanded = menuOpen
                            )

                        }
                    }
                }
                Spacer(modifier = Modifier.size(20.dp))
            }

        }
    }
}
