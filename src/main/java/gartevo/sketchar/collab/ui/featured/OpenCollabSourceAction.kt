package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.toOneContestRoom
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * Click action of a featured card: opens the room, challenge or collab behind [data].
 * A room without an id is ignored; a room without a size falls back to 1080x1080.
 */
internal class OpenCollabSourceAction(
    private val data: CollabSource,
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        when (val it = data) {
            is CollabSource.Room -> {
                // A room with a null id sends no event, so the click does nothing.
                val id = it.component1().id
                if (id != null) {
                    // A missing size falls back to a 1080 by 1080 canvas before the room is
                    // created.
                    val size = it.component1().size ?: WebSocketGenerator.Size(1080, 1080)
                    onEvent(CollabEvent.OnJoinMultiplayerClick(id, size))
                }
            }
            is CollabSource.Challenge -> {
                // Challenges open as an entry through toOneContestRoom, while collabs open by
                // contest id only.
                val oneContestRoom = (it.component1()).toOneContestRoom()
                onEvent(CollabEvent.OnOpenContestClicked(oneContestRoom))
            }
            is CollabSource.Collab -> {
                val itId = (it.component1()).id
                onEvent(CollabEvent.CollabEventOpen(itId))
            }
        }
    }
}
