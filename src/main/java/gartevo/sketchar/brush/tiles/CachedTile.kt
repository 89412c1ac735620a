package gartevo.sketchar.brush.tiles

/** Запись кэша: тайл и его слот. */
class CachedTile(val id: Long) {
    /** Индекс слота или [NO_SLOT]. */
    var slot: Int = NO_SLOT
    var pinCount = 0
    var refCount = 0
    /**
     * seal() only sets this flag; nothing here clears it.
     */
    internal var sealed: Boolean = false
    var pendingFree: Boolean = false
    var lastTouch: Long = 0
    val hasPins: Boolean get() = pinCount > 0

    fun seal() { sealed = true }

    override fun toString() = "Tile(id=$id, slot=$slot, refs=$refCount)"

    companion object {
        /**
         * -1 is never a valid slot index.
         */
        const val NO_SLOT = -1
    }
}

/** The pool, caches and compositor name the entry [Tile]. */
typealias Tile = CachedTile
