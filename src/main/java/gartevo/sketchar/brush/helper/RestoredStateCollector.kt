package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first
import gartevo.sketchar.multiplayer.state.MultiplayerState

class RestoredStateCollector(private val roomConnection: RoomConnection) {
    suspend operator fun invoke(): MultiplayerState {
        // Suspends while the status is Restoring; the first other state is returned.
        return roomConnection.websocketStatus
            .first { it !is MultiplayerState.Restoring }
    }
}
