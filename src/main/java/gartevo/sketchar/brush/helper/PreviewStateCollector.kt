package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first
import gartevo.sketchar.multiplayer.state.MultiplayerState

class PreviewStateCollector(private val roomConnection: RoomConnection) {
    /**
     * Suspends until the room status first matches ConnectedStatePredicate, then returns that
     * state.
     */
    suspend operator fun invoke(): MultiplayerState {
        return roomConnection.websocketStatus
            .first { ConnectedStatePredicate(it) }
    }
}
