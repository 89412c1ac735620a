/*
 * Builds the participant sheet from two lists: the users now online, and a history of users. It
 * splits them into offline and banned groups, then picks the group that matches the selected
 * filter tab. It also derives the localized tab labels and a title that shows that group's size.
 * The selected tab is remembered local state. Tab changes come back through onFilterChange, and
 * the ban, unban and parameter callbacks pass straight through to UserManagementSheetContent
 * inside SketcharTheme.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.server.service.WebSocketGenerator

@Composable
fun ParticipantManager(
    isVisible: Boolean,
    users: SnapshotStateList<WebSocketGenerator.User>,
    usersHistory: SnapshotStateList<WebSocketGenerator.User>,
    currentUserId: Long,
    canManage: Boolean,
    onClose: () -> Unit,
    onBan: (Long) -> Unit,
    onUnban: (Long) -> Unit,
    onParamsChange: (Boolean, Boolean) -> Unit = { _, _ -> },
    onPrimaryAction: (Boolean, Boolean) -> Unit = { _, _ -> }
) {

    // The sheet content gets visibility through this State, so the value it reads is the latest
    // isVisible passed in, not the one captured when the lambda was built.
    val currentIsVisible by rememberUpdatedState(isVisible)

    /**
     * Currently selected filter tab
     */
    var currentFilter by remember { mutableStateOf(SessionAccess.ALL) }


    /**
     * Users from history that are not currently online
     */
    val onlineIds = users.map { it.id }.toSet()
    // Offline means in the history but not online. For example, history ids {1, 2, 3} with online
    // ids {2} give offline users {1, 3}.
    val offlineUsers = usersHistory.filter { it.id !in onlineIds }
    // A banned user can be offline or online. Offline users exclude every online id, so an online
    // user is not also taken from the history here.
    val bannedUsers = (offlineUsers + users).filter { it.role == "banned" }

    /**
     * Filtered users based on current tab
     */
    val displayedUsers = when (currentFilter) {
        // The ALL tab lists offline users first, then online users, with banned users included.
        SessionAccess.ALL -> offlineUsers + users
        // The PARTICIPANTS and VIEWERS tabs filter only online users by role, so offline users
        // with these roles are not shown there.
        SessionAccess.PARTICIPANTS -> users.filter { it.role == "participant" || it.role == "host" }
        SessionAccess.VIEWERS -> users.filter { it.role == "viewer" || it.role == "ephemeral" }
        // Banned offline users are left out of this tab and appear only under BANNED.
        SessionAccess.OFFLINE -> offlineUsers.filter { it.role != "banned" }
        SessionAccess.BANNED -> bannedUsers
    }

    val tabLabels = mapOf(
        SessionAccess.ALL             to stringResource(R.string.multiplayer_filter_all),
        SessionAccess.PARTICIPANTS    to stringResource(R.string.multiplayer_filter_participants),
        SessionAccess.VIEWERS         to stringResource(R.string.multiplayer_filter_viewers),
        SessionAccess.OFFLINE         to stringResource(R.string.multiplayer_filter_offline),
        SessionAccess.BANNED          to stringResource(R.string.multiplayer_filter_banned)
    )

    val headerTitle = when (currentFilter) {
        // Only the ALL title puts the count in by replacing a literal "[number]" placeholder. The
        // other tabs pass the count as a format argument.
        SessionAccess.ALL -> stringResource(R.string.multiplayer_participants_list_title).replace(
            "[number]",
            displayedUsers.size.toString()
        )

        SessionAccess.PARTICIPANTS -> stringResource(
            R.string.multiplayer_filter_participants_count,
            displayedUsers.size
        )

        SessionAccess.VIEWERS -> stringResource(
            R.string.multiplayer_filter_viewers_count,
            displayedUsers.size
        )

        SessionAccess.OFFLINE -> stringResource(
            R.string.multiplayer_filter_offline_count,
            displayedUsers.size
        )

        SessionAccess.BANNED -> stringResource(
            R.string.multiplayer_filter_banned_count,
            displayedUsers.size
        )
    }

    // The theme follows the system dark-mode setting, and the same flag is also passed down to the
    // sheet content.
    val isDarkTheme = isSystemInDarkTheme()

    SketcharTheme(
        isDarkTheme,
        content = {
            UserManagementSheetContent(
                isVisible = currentIsVisible,
                onClose = onClose,
                headerTitle = headerTitle,
                isDarkTheme = isDarkTheme,
                currentViewUserID = currentUserId,
                canManage = canManage,
                users = users,
                displayedUsers = displayedUsers,
                onPrimaryAction = onPrimaryAction,
                onUnban = onUnban,
                onBan = onBan,
                onParamsChange = onParamsChange,
                tabLabels = tabLabels,
                currentFilter = currentFilter,
                onFilterChange = { currentFilter = it }
            )
        }
    )
}
