package gartevo.sketchar.brush.tiles

interface TileBackend {
    /**
     * Reads pixels of each slot into CPU buffers for the same [tileSize].
     * Returns one ByteArray per slot (or null on failure).
     */
    fun readSlots(tileSize: Int, slots: ArrayList<TileSlot>): List<ByteArray?>

    /**
     * Returns tileSize * tileSize * 4 RGBA bytes, or null on failure.
     */
    fun readSlot(slot: TileSlot, tileSize: Int): ByteArray?
    fun writeSlot(slot: TileSlot, tileSize: Int, bytes: ByteArray): Boolean
    fun clearSlot(slot: TileSlot)
}
