/*
 * Builds the user-management bottom sheet: a filter header on top and, below it, either an
 * empty-state message or a scrollable list of users. Whether the sheet is shown comes from
 * showBottomSheetState, and closing goes through onClose, so the caller must flip that state
 * itself. The header and the body both read displayUsers. The ban, unban, role and click callbacks
 * are passed straight through to UserListLazyBuilder.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.server.service.WebSocketGenerator.User
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.textP4mediumThemed

@Composable
fun UserManagementSheetContent(
    showBottomSheetState: State<Boolean>,
    onClose: () -> Unit,
    displayUsers: List<User>,
    headerTitle: String,
    dark: Boolean,
    filterLabels: Map<SessionAccess, String>,
    selectedFilter: MutableState<SessionAccess>,
    currentUserId: Long,
    users: SnapshotStateList<User>,
    isHost: Boolean,
    onUserClick: (Long, String) -> Unit,
    onUnban: (Long) -> Unit,
    onBan: (Long) -> Unit,
    onChangeRole: (Long, String) -> Unit
) {
    // onClose is handed both to the sheet as hide and to the header, so every close path runs the
    // same caller code.
    BottomSheet(
        showBottomSheet = showBottomSheetState,
        color = NavContentLocals.currentNavLocal.background,
        hide = onClose,
        header = {
            UserListSheetContent(
                displayUsers,
                headerTitle,
                onClose,
                dark,
                filterLabels,
                selectedFilter

            )
        }
    ) {
        // The state is created outside the empty/non-empty branch, so it stays remembered while
        // the empty state is shown and the list comes back at its old scroll position.
        val listState = rememberLazyListState()
        // The box is half the screen height, for example 400dp on an 800dp screen, and keeps that
        // height whether the empty state or the list is shown.
        Box(modifier = Modifier.fillMaxWidth().height((LocalConfiguration.current.screenHeightDp * 0.5f).dp)) {
            // The check uses the filtered displayUsers, not users, so a filter with no matches
            // shows this state even when users is non-empty.
            if (displayUsers.isEmpty()) {
                // 빈 상태 UI
                Column(
                    modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Icon(Icons.Default.Person, null, modifier = Modifier.size(48.dp), tint = Color.LightGray)
                    Text(
                        stringResource(R.string.multiplayer_no_users_in_filter),
                        color = Color.Gray,
                        textAlign = TextAlign.Center,
                        style = textP4mediumThemed
                    )
                }
            } else {
                // The 60dp bottom content padding adds scrollable space after the last row.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 60.dp)
                ) {
                    UserListLazyBuilder(displayUsers,currentUserId,users,isHost,onUserClick,dark,onUnban,onBan,onChangeRole)
                }
            }
        }
    }
}
