/*
 * Composable holder for a room header. It takes the connection status, role flags, participant
 * list, progress values and callbacks when it is constructed, and passes each one unchanged to
 * RoomHeader when invoked. These values are fixed for each instance, so showing a new status or
 * progress needs a new RoomPanelContent. The users list is a snapshot list, so changes to its
 * contents reach the composition readers without a new instance.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.server.service.WebSocketGenerator

internal class RoomPanelContent(
    private val wsStatus: MultiplayerState,
    private val isSpectator: Boolean,
    private val isHost: Boolean,
    private val isEnded: Boolean,
    private val users: SnapshotStateList<WebSocketGenerator.User>,
    private val onBackPressed: () -> Unit,
    private val onInviteClicked: () -> Unit,
    private val onParticipantsClicked: () -> Unit,
    private val onEditRoom: () -> Unit,
    private val onShareResult: () -> Unit,
    private val onEndSession: () -> Unit,
    private val isTimelapseLoading: Boolean,
    private val timelapseProgress: Int,
    private val isShareImageLoading: Boolean,
    private val shareImageProgress: Int,
    private val onPlayClicked: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by name, so any parameter added here must match RoomHeader's
        // signature.
        RoomHeader(
            wsStatus = wsStatus,
            isSpectator = isSpectator,
            isHost = isHost,
            isEnded = isEnded,
            users = users,
            onBackPressed = onBackPressed,
            onInviteClicked = onInviteClicked,
            onParticipantsClicked = onParticipantsClicked,
            onEditRoom = onEditRoom,
            onShareResult = onShareResult,
            onEndSession = onEndSession,
            isTimelapseLoading = isTimelapseLoading,
            timelapseProgress = timelapseProgress,
            isShareImageLoading = isShareImageLoading,
            shareImageProgress = shareImageProgress,
            onPlayClicked = onPlayClicked,
        )
    }
}
