/*
 * Shows a bottom sheet of session users that can be viewed in five ways, picked from a dropdown:
 * all, online participants, online viewers, offline, or banned. Offline users are taken from the
 * history list by dropping every id that is currently online. The chosen filter sets the list of
 * rows and the count shown in the header. Each row is drawn by ParticipantsListItemContent, which
 * also gets the full online list, and the ban, unban, role-change and click callbacks are passed
 * to it unchanged.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.PopupHeader
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium

/**
 * The derived lists are rebuilt on every recomposition. Because they read SnapshotStateList
 * contents, any change to users or usersHistory rebuilds them and the visible rows.
 */
@Composable
fun ParticipantsList(
    showBottomSheet: Boolean,
    users: SnapshotStateList<WebSocketGenerator.User>,
    usersHistory: SnapshotStateList<WebSocketGenerator.User>,
    currentUserId: Long,
    isHost: Boolean,
    onClose: () -> Unit,
    onBan: (userId: Long) -> Unit,
    onUnban: (userId: Long) -> Unit,
    onChangeRole: (userId: Long, newRole: String) -> Unit = { _, _ -> },
    onUserClick: (userId: Long, username: String) -> Unit = { _, _ -> }
) {
    // BottomSheet takes a State, so the plain Boolean is wrapped here. Each recomposition writes
    // the latest value into that same State object.
    val showBottomSheetState = rememberUpdatedState(showBottomSheet)
    // The chosen filter survives recomposition but goes back to ALL when this composable leaves
    // composition and comes back.
    val filterState = remember { mutableStateOf(SessionAccess.ALL) }
    
    // Создаем фильтрованные списки пользователей
    // Пользователи из истории, которых нет в онлайн списке
    val onlineIds = users.map { it.id }.toSet()
    // Example: online ids {1, 2} and history ids {1, 3} give offline [3]. If a user appears more
    // than once in history, every copy is kept.
    val offlineUsers = usersHistory.filter { it.id !in onlineIds }
    
    // Забаненные - это пользователи с ролью banned
    val bannedUsers = (users + offlineUsers).filter { it.role == "banned" }
    
    val filteredUsers = when (filterState.value) {
        // ALL keeps online users first, then offline ones, and includes banned users. With 2
        // online and 1 offline, the list has 3 rows.
        SessionAccess.ALL -> users + offlineUsers
        SessionAccess.PARTICIPANTS -> {
            // Участники - это онлайн пользователи с ролью participant или host
            users.filter { 
                // Online users whose role is anything other than the four named ones, including
                // banned, show up only under ALL and BANNED.
                it.role == "participant" || it.role == "host" 
            }
        }
        SessionAccess.VIEWERS -> {
            // Зрители - это онлайн пользователи с ролью viewer или ephemeral
            users.filter { 
                it.role == "viewer" || it.role == "ephemeral" 
            }
        }
        SessionAccess.OFFLINE -> {
            // Отсутствующие - те, кто есть в history, но нет в online
            offlineUsers.filter { it.role != "banned" }
        }
        SessionAccess.BANNED -> bannedUsers
    }
    
    // Локализованные метки для фильтров
    val filterLabels = mapOf(
        SessionAccess.ALL to stringResource(R.string.multiplayer_filter_all),
        SessionAccess.PARTICIPANTS to stringResource(R.string.multiplayer_filter_participants),
        SessionAccess.VIEWERS to stringResource(R.string.multiplayer_filter_viewers),
        SessionAccess.OFFLINE to stringResource(R.string.multiplayer_filter_offline),
        SessionAccess.BANNED to stringResource(R.string.multiplayer_filter_banned)
    )
    
    // Заголовок с количеством участников
    val headerText = when (filterState.value) {
        SessionAccess.ALL -> {
            // Only this title fills its count by replacing the literal "[number]" text. The other
            // titles pass the count as a format argument to stringResource.
            stringResource(R.string.multiplayer_participants_list_title)
                .replace("[number]", filteredUsers.size.toString())
        }
        SessionAccess.PARTICIPANTS -> {
            stringResource(R.string.multiplayer_filter_participants_count, filteredUsers.size)
        }
        SessionAccess.VIEWERS -> {
            stringResource(R.string.multiplayer_filter_viewers_count, filteredUsers.size)
        }
        SessionAccess.OFFLINE -> {
            stringResource(R.string.multiplayer_filter_offline_count, filteredUsers.size)
        }
        SessionAccess.BANNED -> {
            stringResource(R.string.multiplayer_filter_banned_count, filteredUsers.size)
        }
    }

    BottomSheet(
        showBottomSheet = showBottomSheetState,
        hide = onClose,
        header = {
            Box(modifier = Modifier
                .height(45.dp)
                .fillMaxWidth())
            {
                // When the current filter has no users, no title is shown, which hides a count of
                // zero. The close button stays.
                PopupHeader(
                    title = if(filteredUsers.isEmpty()) null else headerText,
                    onCloseClick = onClose
                )
                
                // Кнопка выбора фильтра
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                ) {
                    // Whether the menu is open is kept only inside this header box and starts
                    // closed.
                    val expandedState = remember { mutableStateOf(false) }
                    
                    Row(
                        modifier = Modifier
                            .noGlitchClickable(onClick = remember { { expandedState.value = true } }),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The label comes from the same map that builds the menu, so it always
                        // matches the item the user last picked.
                        Text(
                            text = filterLabels[filterState.value] ?: "",
                            color = Color.Gray,
                            maxLines = 1,
                            style = textP4medium
                        )
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray
                        )
                    }
                    
                    // Menu items follow the order of filterLabels, because mapOf keeps insertion
                    // order. Picking an item changes the filter and closes the menu in one step,
                    // which recomposes both the header and the list.
                    DropdownMenu(
                        expanded = expandedState.value,
                        onDismissRequest = remember { { expandedState.value = false } },
                        content = {
                            filterLabels.forEach { (filter, label) ->
                                DropdownMenuItem(
                                    text = { Text(text = label) },
                                    onClick = {
                                        filterState.value = filter
                                        expandedState.value = false
                                    }
                                )
                            }
                        }
                    )
                }
            }
        },
        content = {
            val listState = rememberLazyListState()
            val listHeight = LocalConfiguration.current.screenHeightDp.dp * 0.5f

            Box(modifier = Modifier
                .fillMaxWidth()
                .height(listHeight)
            ) {
                // Если список пустой, показываем пустое состояние
                if (filteredUsers.isEmpty()) {
                    // The empty state is shown for any filter that yields no users, including ALL
                    // when both online and history lists are empty.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Person,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = Color.LightGray
                        )
                        Text(
                            text = stringResource(R.string.multiplayer_no_users_in_filter),
                            color = Color.Gray,
                            style = textP4medium,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                // The 60 dp bottom padding adds scrollable space after the last row.
                LazyColumn(modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 60.dp)
                ) {
                    // Built each time the LazyColumn content runs, from the same filteredUsers
                    // that sets the item count below, so indices always match the rows.
                    val itemContent = ParticipantsListItemContent(
                        displayUsers = filteredUsers,
                        currentUserId = currentUserId,
                        users = users, // Всегда передаем всех онлайн пользователей для статуса "Online"
                        isHost = isHost,
                        onUserClick = onUserClick,
                        onUnban = onUnban,
                        onBan = onBan,
                        onChangeRole = onChangeRole
                    )
                    // Each index points into filteredUsers. `this` passes the LazyItemScope
                    // through to the row builder.
                    items(filteredUsers.size) { index -> itemContent(this, index) }
                    }
                }
            }
        }
    )
}
