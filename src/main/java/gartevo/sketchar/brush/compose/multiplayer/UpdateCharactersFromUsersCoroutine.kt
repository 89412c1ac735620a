/*
 * Keeps the character map in step with the user list. It removes entries whose IDs are no longer
 * listed and adds a character for each other user with a non-null ID that has none yet. Existing
 * entries are never refreshed, so later name or colour changes are not applied.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.server.service.WebSocketGenerator.User

/**
 * Drops characters of users who are gone and adds characters for newly present other users.
 */
internal suspend fun updateCharactersFromUsers(
    users: List<User>,
    characters: SnapshotStateMap<Long, PencilCharacter>,
    currentUserId: Long
) {
    val userIds = users.mapNotNull { it.id }.toSet()
    // Users with a null ID count as absent, so their entries are removed.
    characters.keys.removeAll { it !in userIds }
    val otherUsers = users.filter { it.id != null && it.id != currentUserId }
    for (user in otherUsers) {
        val userId = user.id!!
        if (userId !in characters) {
            // Colour channels are scaled from 0–255 to 0–1, for example 255 to 1.0. Starting the
            // timestamp at now, rather than 0, stops the fade loop from skipping the character.
            characters[userId] = PencilCharacter(
                userId = userId,
                username = user.getDisplayName(),
                color = Color(
                    red = user.color.r / 255f,
                    green = user.color.g / 255f,
                    blue = user.color.b / 255f
                ),
                lastStrokeTimestamp = System.currentTimeMillis()
            )
        }
    }
}
