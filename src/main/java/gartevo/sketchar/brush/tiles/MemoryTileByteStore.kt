package gartevo.sketchar.brush.tiles

/**
 * In-memory [TileStorage]: tile bytes kept in a map keyed by tile id.
 */
class MemoryTileByteStore : TileStorage {
    /**
     * Arrays are stored as passed in; one entry per tile id.
     */
    private val bytesById = HashMap<Long, ByteArray>()

    /** Total size in bytes of all stored tiles. */
    override fun getLatestVersion(): Long {
        var total = 0L
        // The total is summed as a Long so that many large tiles cannot overflow an Int.
        bytesById.values.forEach { total += it.size }
        return total

    }

    override fun getTileCount() = bytesById.size

    override fun saveTile(id: Long, bytes: ByteArray): Boolean {
        // Saving an existing id replaces its bytes, and the result is always true.
        bytesById[id] = bytes
        return true
    }

        override fun evictBefore(id: Long) {
        bytesById.remove(id)
    }

    override fun loadTile(backing: TileKey): ByteArray? = when (backing) {
        is TileKey.SpillKey -> bytesById[backing.id]
    }
}
