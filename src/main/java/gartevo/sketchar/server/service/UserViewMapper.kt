/*
 * Maps a protobuf user view to the socket-side User, copying id, username, name and role and
 * rebuilding the color from its r, g and b parts.
 */
package gartevo.sketchar.server.service

import io.sketchar.draw.proto.Events

internal object UserViewMapper : (Events.UserView) -> WebSocketGenerator.User {
    override fun invoke(value: Events.UserView): WebSocketGenerator.User =
        WebSocketGenerator.User(
            id = value.id,
            username = value.username,
            name = value.name,
            color = WebSocketGenerator.Color(value.color.r, value.color.g, value.color.b),
            role = value.role,
        )
}
