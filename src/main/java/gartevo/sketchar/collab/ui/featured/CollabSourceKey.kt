package gartevo.sketchar.collab.ui.featured

/**
 * Key function for the `items(count, key, contentType, itemContent)` call of the featured row.
 * It gives each [CollabSource] a stable identity:
 * `Room → "room_" + id`, `Challenge → "challenge_" + id`, `Collab → "collab_" + id`.
 */
internal object CollabSourceKey : (CollabSource) -> Any {
    override fun invoke(it: CollabSource): Any {
        // Prefixes keep a room and a contest with the same id from colliding, since lazy lists
        // reject duplicate keys.
        return when (it) {
            is CollabSource.Room -> "room_" + (it.component1()).id
            is CollabSource.Challenge -> "challenge_" + (it.component1()).id
            is CollabSource.Collab -> "collab_" + (it.component1()).id
        }
    }
}
