package gartevo.sketchar.brush.tiles

/**
 * Pool of GPU tile slots.
 */
interface TileSlotPool {
    val capacity: Int

    /**
     * A null result means no slot was handed out.
     */
    fun acquireSlot(tileSize: Int): TileSlot?
    fun releaseSlot(slot: TileSlot)
}
