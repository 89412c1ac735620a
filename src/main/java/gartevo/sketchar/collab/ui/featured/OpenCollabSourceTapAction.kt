/*
 * Turns a tap on a featured card into at most one CollabEvent, chosen by the kind of source.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.toOneContestRoom
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * Same logic as [OpenCollabSourceAction]: opens the room, challenge or collab behind [data].
 */
internal class OpenCollabSourceTapAction(
    private val data: CollabSource,
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        when (val it = data) {
            is CollabSource.Room -> {
                val id = it.component1().id
                // A room without an id sends no event, so the tap does nothing.
                if (id != null) {
                    // A room without a size falls back to a 1080 by 1080 Size.
                    val size = it.component1().size ?: WebSocketGenerator.Size(1080, 1080)
                    onEvent(CollabEvent.OnJoinMultiplayerClick(id, size))
                }
            }
            is CollabSource.Challenge -> {
                // A challenge contest is first converted with toOneContestRoom, and that room is
                // what the event carries.
                val oneContestRoom = (it.component1()).toOneContestRoom()
                onEvent(CollabEvent.OnOpenContestClicked(oneContestRoom))
            }
            is CollabSource.Collab -> {
                // A collab id is passed on as it is, with no check before the event is sent.
                val itId = (it.component1()).id
                onEvent(CollabEvent.CollabEventOpen(itId))
            }
        }
    }
}
