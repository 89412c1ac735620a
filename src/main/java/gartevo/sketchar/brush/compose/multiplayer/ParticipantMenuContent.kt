/*
 * Builds one participant's dropdown entries: a ban or unban toggle for every user, and, only for
 * online users, a role switch in debug builds plus a kick entry. Each entry first sets the shared
 * menuExpanded state to false to close the menu. It then passes userId to the caller's callback,
 * so the caller carries out the actual action.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication

@Composable
internal fun ColumnScope.ParticipantMenuContent(
    isBanned: Boolean,
    onUnban: (userId: Long) -> Unit,
    userId: Long,
    onBan: (userId: Long) -> Unit,
    isOnline: Boolean,
    isParticipant: Boolean,
    onChangeRole: (userId: Long, newRoleValue: String) -> Unit,
    dark: Boolean,
    menuExpanded: MutableState<Boolean>
) {
    // The click lambda is remembered with isBanned, both callbacks and userId as keys, so a change
    // to any of them rebuilds it rather than keeping a stale choice.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(if (isBanned) R.string.multiplayer_participants_list_unban else R.string.multiplayer_participants_list_ban),
                color = if (dark) Color.White else Color.Black
            )
        },
        onClick = remember(isBanned, onUnban, userId, onBan) {
            {
                menuExpanded.value = false
                (if (isBanned) onUnban else onBan)(userId)
            }
        })
    if (isOnline) {
        // Shown only when BaseApplication.DEBUG is true; a participant is switched to "viewer" and
        // anyone else to "participant".
        if (BaseApplication.DEBUG) DropdownMenuItem(text = {
            Text(
                stringResource(if (isParticipant) R.string.multiplayer_role_viewer else R.string.multiplayer_role_participant),
                color = if (dark) Color.White else Color.Black
            )
        }, onClick = remember(isParticipant, onChangeRole, userId) {
            {
                menuExpanded.value = false
                onChangeRole(
                    userId, if (isParticipant) "viewer" else "participant"
                )
            }
        })
        DropdownMenuItem(text = {
            Text(
                stringResource(R.string.multiplayer_participants_list_kick),
                color = Color.Red
            )
        }, onClick = remember(onChangeRole, userId) {
            {
                menuExpanded.value = false
                // A kick is sent as a role change with the value "kicked", not through onBan.
                onChangeRole(userId, "kicked")
            }
        })
    }
}
