/*
 * Composable menu content for a room, with dropdown entries to edit the room, invite, list
 * participants and end the session. Each entry's click handler first sets the shared menuExpanded
 * state to false and then calls its own callback. The handlers are remembered, so recompositions
 * reuse them and a new handler is built only when its callback changes.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R

internal class RoomMenuItems(
    private val onEditRoom: () -> Unit,
    private val onInviteClicked: () -> Unit,
    private val onParticipantsClicked: () -> Unit,
    private val onEndSession: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.edit_room)) },
            onClick = remember(onEditRoom) {
                EditRoomMenuAction(
                    menuExpanded = menuExpanded,
                    onEditRoom = onEditRoom
                )
            }
        )

        // Labels come from string resources, so the item text follows the device locale.
        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.multiplayer_invite_btn)) },
            onClick = remember(onInviteClicked) {
                {
                    // The menu closes first, as with Edit room.
                    menuExpanded.value = false
                    onInviteClicked()
                }
            }
        )

        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.multiplayer_participants_btn)) },
            onClick = remember(onParticipantsClicked) {
                {
                    // The menu closes first, as with Edit room.
                    menuExpanded.value = false
                    onParticipantsClicked()
                }
            }
        )

        // End session is the last item, and its handler calls onEndSession only after it has
        // closed the menu.
        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.multiplayer_end_btn)) },
            onClick = remember(onEndSession) {
                {
                    // The menu closes first, as with Edit room.
                    menuExpanded.value = false
                    onEndSession()
                }
            }
        )
    }
}
