/*
 * Packs a user, an id and a handler into a no-argument callback that forwards the id and the
 * username read at call time, doing nothing while username is null.
 */
package gartevo.sketchar.brush.compose.multiplayer

import gartevo.sketchar.server.service.WebSocketGenerator

/** 用户点击事件的处理函数逻辑 - 只在有username时触发 */
internal class UserClickAction(user2: WebSocketGenerator.User, onUserClick: (id: Long, username: String) -> Unit, id: Long): () -> Unit {
    private val user = user2
    private val onUserClick = onUserClick
    private val userId = id
    override fun invoke() {
        val name = user.username
        if (name != null) onUserClick(userId, name)
    }
}
