/*
 * Keeps drawing tiles in a fixed set of GPU slots and, when eviction is on, moves the least wanted
 * tiles out to a spill store so the number of resident slots can stay near a tile budget. Each
 * tile is found by id in `tiles` and points into `slots` by index, and `freeSlots` lists slot
 * indices that can be reused. `backings` records which tiles have a saved copy. Callers allocate a
 * tile and then share it through onBegin/onEnd reference counts. Any access to a tile's texture
 * goes through faultIn, which reloads spilled pixels into a slot, evicting another tile if needed.
 */
package gartevo.sketchar.brush.tiles

import gartevo.sketchar.base.TimberLogger

class TilePool(
    private var budgetTiles: Int,
    private val allocator: TileSlotPool = GlTileSlotPool(),
    private val spillStore: TileStorage? = null,
    private val slotPixels: TileBackend? = null
) : TileListener {
    private var nextId = 0L
    private var assertsOnUnknownTile = true
    private var evictionEnabled = false
    private var evictionPolicy: TileProvider? = null

    /**
     * Slot index i is always at position i, because acquireSlot grows the list with index
     * `slots.size`.
     */
    private val slots = ArrayList<TileSlot>()
    private val freeSlots = ArrayList<Int>()
    private val tiles = HashMap<Long, Tile>()

    private var touchClock = 0L
    /**
     * Tile id mapped to its spilled copy. The entry stays after a fault-in, so a later eviction of
     * the same tile skips saving again.
     */
    private val backings = HashMap<Long, TileKey>()

    private var peakResidentCount = 0

    private var evictedTileCount = 0
    private var faultInCount = 0

    private var evictionMissCount = 0
    private var didLogEviction = false
    private var didExceedBudget = false
    private var verboseEviction = false

    fun checkLive(tile: Tile, op: String): Boolean {
        // Compares by identity, so a stale Tile object whose id is still in the map also fails.
        if (tiles[tile.id] !== tile) {
            if (assertsOnUnknownTile) {
                throw IllegalStateException("TilePool.$op on unknown or already freed tile ${tile.id}")
            }
            return false
        }
        return true
    }

    fun pin(
        tile: Tile
    ) {
        val current = tiles[tile.id] ?: return
        current.pinCount++
    }

    fun unpin(tile: Tile) {
        val current = tiles[tile.id] ?: return
        // Pin counts never go below zero. A tile whose last reference ended while it was pinned is
        // destroyed here, on the final unpin.
        current.pinCount = maxOf(0, current.pinCount - 1)
        if (current.pinCount == 0 && current.pendingFree)
            destroyTile(current)
    }

    fun allocate(): Tile? {
        val slot = acquireSlot() ?: return null
        // The new tile starts with one reference owned by the caller and is stamped as the most
        // recently touched.
        val tile = Tile(nextId++).apply {
            this.slot = slot.index
            refCount = 1
            lastTouch = ++touchClock
        }
        tiles[tile.id] = tile
        return tile
    }

    fun allocateFromBytes(bytes: ByteArray): Tile? {
        // With a capacity of 256 this expects 256 × 256 × 4 = 262144 bytes, four per pixel.
        val expectedSize = allocator.capacity * allocator.capacity * 4
        if (bytes.size != expectedSize || slotPixels == null) return null
        val tile = allocate() ?: return null
        val slot = slots[tile.slot]
        val written = slotPixels.writeSlot(slot, allocator.capacity, bytes)
        if (!written) {
            // Drops the caller's single reference, so the tile is destroyed and its slot goes back
            // to `freeSlots`.
            onEnd(tile)
            return null
        }
        return tile
    }

    fun readBatch(tiles: List<Tile>): Map<Tile, ByteArray> {
        val slotPixels = slotPixels ?: return emptyMap()
        if (tiles.isEmpty()) return emptyMap()
        val runtime = Runtime.getRuntime()
        // Heap the process could still use: room left to grow plus free space inside the current
        // heap.
        val freeBytes = (runtime.maxMemory() - runtime.totalMemory()) + runtime.freeMemory()
        // Only a quarter of that memory is used. For example, 64 MiB free gives 16 MiB, and 16 MiB
        // / 262144 = 64 tiles per batch, never fewer than one.
        val maxBatch = maxOf(1, (freeBytes / 4 / (allocator.capacity * allocator.capacity * 4)).toInt())
        val limitedTiles = if (tiles.size > maxBatch) {
            TimberLogger.logWarning("CanvasPerf", "клеток к чтению ${tiles.size}, памяти хватает на $maxBatch — остальные прочитаю следующим заходом")
            tiles.subList(0, maxBatch)
        } else tiles
        val usableTiles = ArrayList<Tile>(limitedTiles.size)
        val usableSlots = ArrayList<TileSlot>(limitedTiles.size)
        for (tile in limitedTiles) {
            // Pinning each tile after it is faulted in keeps later fault-ins in the same loop from
            // evicting its slot. Tiles that can't be loaded are skipped.
            val slot = faultIn(tile) ?: continue
            pin(tile)
            usableTiles.add(tile)
            usableSlots.add(slot)
        }
        try {
            val pixels = try {
                slotPixels.readSlots(allocator.capacity, usableSlots)
            } catch (_: OutOfMemoryError) {
                TimberLogger.logWarning("CanvasPerf", "памяти не хватило на чтение клеток, заход пропущен")
                emptyList()
            }
            // Pixel results line up with `usableSlots` by index. Missing entries are dropped from
            // the map.
            return usableTiles.mapIndexedNotNull { index, tile ->
                val bytes = pixels.getOrNull(index) ?: return@mapIndexedNotNull null
                tile to bytes
            }.toMap()
        } finally {
            // Runs even if the read throws, so no pin is leaked. An unpin can destroy a tile that
            // was released during the read.
            for (tile in usableTiles) unpin(tile)
        }
    }

    fun faultIn(tile: Tile): TileSlot? {
        val current = tiles[tile.id] ?: return null
        if (current !== tile) return null
        if (current.slot == NO_TEXTURE) {
            // A non-resident tile with no recorded backing can't be restored, and null is
            // returned.
            val key = backings[current.id] ?: return null
            val stored = spillStore?.loadTile(key)
            // May evict another tile to make room. The stored bytes are loaded before this call.
            val newSlot = acquireSlot() ?: return null

            current.slot = newSlot.index

            faultInCount++
            val expectedSize = allocator.capacity * allocator.capacity * 4
            val written = stored != null && stored.size == expectedSize && slotPixels?.writeSlot(newSlot, allocator.capacity, stored) == true

            if (written) {
                if (verboseEviction)
                    TimberLogger.logDebug("CanvasPerf", "tile ${current.id} BACK in slot ${newSlot.index} (${stored!!.size / 1024}KB restored), resident ${getResidentCount()}/$budgetTiles, faultIns $faultInCount")
            } else {
                // The tile keeps its new slot but is cleared to transparent when the saved data is
                // missing, the wrong size or fails to write.
                slotPixels?.clearSlot(newSlot)
                TimberLogger.logWarning("CanvasPerf", "TilePool: fault-in miss for tile ${current.id}; transparent fallback")
            }
        }
        // Every access, resident or not, refreshes the tile for the least-recently-touched choice
        // in evictForSlot.
        current.lastTouch = ++touchClock
        return slots[current.slot]
    }

    override fun onBegin(tile: Tile) {
        if (!checkLive(tile, "retain")) return
        tile.refCount++
    }

    override fun onEnd(tile: Tile) {
        if (!checkLive(tile, "release")) return
        tile.refCount--
        if (tile.refCount > 0) return
        // A pinned tile is only marked. unpin finishes the destroy once the pins reach zero.
        if (tile.pinCount > 0) tile.pendingFree = true
        else destroyTile(tile)
    }

    fun getTextureId(tile: Tile): Int {
        return faultIn(tile)?.textureId ?: NO_TEXTURE
    }

    fun getTextureTarget(tile: Tile): Int {
        return faultIn(tile)?.fboId ?: NO_TEXTURE
    }

    /**
     * Removes the tile from `tiles`, returns its slot to `freeSlots` if it is resident, and drops
     * its spilled copy.
     */
    fun destroyTile(tile: Tile) {
        if (verboseEviction) {
            val from = if (tile.slot == NO_TEXTURE) "was in spill" else "freed slot ${tile.slot}"
            TimberLogger.logDebug("CanvasPerf", "tile ${tile.id} DIED ($from), resident ${getResidentCount()}/${budgetTiles}")
        }
        tiles.remove(tile.id)
        if (tile.slot != NO_TEXTURE) {
            freeSlots.add(tile.slot)
            tile.slot = NO_TEXTURE
        }
        val key = backings.remove(tile.id)
        if (key is TileKey.SpillKey) spillStore?.evictBefore(key.id)
        tile.pendingFree = false
    }

    fun acquireSlot(): TileSlot? {
        var slot: TileSlot? = null
        if (freeSlots.isNotEmpty()) {
            // Reuses the most recently freed index first.
            val slotIndex = freeSlots.removeAt(freeSlots.lastIndex)
            slot = slots[slotIndex]
        } else {
            // Eviction is tried only when no slot is free and the resident count has reached the
            // budget. If nothing can be evicted, the pool grows instead.
            if (evictionEnabled && getResidentCount() >= budgetTiles) {
                val evictedIndex = evictForSlot()
                slot = evictedIndex?.let(slots::get)
                if (evictedIndex == null) {
                    evictionMissCount++
                    if (verboseEviction) TimberLogger.logDebug("CanvasPerf", "nothing to evict at ${getResidentCount()}/$budgetTiles (all pinned or unspillable), growing")
                }
            }
            if (slot == null) {
                if (getResidentCount() >= budgetTiles && !didExceedBudget) {
                    didExceedBudget = true
                    TimberLogger.logDebug("CanvasPerf", "TilePool: acquiring beyond budget (${budgetTiles}); growing (${if (evictionEnabled) "nothing evictable" else "eviction off"})")
                }
                // New slots are created at the end of `slots`, so the pool can grow past the
                // budget. A null result from the allocator makes this method return null.
                slot = allocator.acquireSlot(slots.size)?.also { slots.add(it) }
            }
        }
        if (slot == null) return null
        // An evicted slot passes straight to its new owner without entering `freeSlots`, so the
        // resident count does not change.
        peakResidentCount = maxOf(peakResidentCount, getResidentCount())
        return slot
    }

    // Prefers the policy's order; otherwise picks already-spilled tiles first, then the least recently touched.
    private fun evictForSlot(): Int? {
        // Policy entries are tile ids. Only a resident, unpinned tile is chosen.
        val victim = evictionPolicy?.listTiles()?.firstNotNullOfOrNull {
            tiles[it.toLong()]?.takeIf { tile -> tile.slot != NO_TEXTURE && !tile.hasPins }
        } ?: tiles.values.filter { it.slot != NO_TEXTURE && !it.hasPins }
            .minWithOrNull(compareBy<Tile>({ if (backings[it.id] == null) 1 else 0 }, { it.lastTouch }))
        if (victim == null) return null

        // A tile with no saved copy must be saved before it loses its slot. If there is no store
        // or backend, or the read or save fails, nothing is evicted.
        if (backings[victim.id] == null) {
            val store = spillStore ?: return null
            val backendEvict = slotPixels ?: return null
            val pixels = backendEvict.readSlot(slots[victim.slot], allocator.capacity) ?: return null
            if (!store.saveTile(victim.id, pixels)) return null
            backings[victim.id] = TileKey.SpillKey(victim.id)
        }
        val slotIndex = victim.slot
        // The tile stays in `tiles` with its references. Only the slot is taken, and faultIn
        // restores it later.
        victim.slot = NO_TEXTURE
        evictedTileCount++
        if (!didLogEviction) {
            didLogEviction = true
            TimberLogger.logDebug("CanvasPerf", "TilePool: evicting tiles (budget $budgetTiles)")
        }
        // The count is shown minus one to reflect the slot being handed over.
        if (verboseEviction) TimberLogger.logDebug("CanvasPerf", "tile ${victim.id} EVICTED from slot $slotIndex (refs ${victim.refCount}), resident ${getResidentCount() - 1}/$budgetTiles, spilled ${getSpilledTileCount()}")
        return slotIndex
    }

    fun getResidentCount(): Int {
        // Counts every slot that is not free, including slots that are being handed from an
        // evicted tile to a new one.
        return slots.size - freeSlots.size
    }

    fun getSpilledTileCount(): Int = spillStore?.getTileCount() ?: 0

    fun getSpilledBytes(): Long = spillStore?.getLatestVersion() ?: 0L

    /**
     * Falls back to getSpilledBytes when the store is not a TileSpillStore.
     */
    fun getSpillCapacity(): Long = (spillStore as? TileSpillStore)?.totalRawBytes ?: getSpilledBytes()

    fun isDiskBacked(): Boolean = spillStore is TileSpillStore

    fun getFaultInCount(): Int = faultInCount

    fun getEvictedTileCount(): Int = evictedTileCount

    fun getEvictionMissCount(): Int = evictionMissCount

    fun getBudgetTiles(): Int = budgetTiles

    fun isResident(tileId: Long): Boolean {
        val tile = tiles[tileId] ?: return false
        return tile.slot != NO_TEXTURE
    }

    fun disableUnknownTileAsserts() {
        assertsOnUnknownTile = false
    }

    fun setBudgetTiles(tiles: Int) {
        // A budget below one is raised to one.
        budgetTiles = maxOf(1, tiles)
    }

    fun enableEviction() { evictionEnabled = true }

    fun disableVerboseEviction() { verboseEviction = false }

    fun setEvictionPolicy(policy: TileProvider?) { evictionPolicy = policy }

    /**
     * Frees every GPU slot and drops every spilled copy. Tile objects held by callers then fail
     * checkLive.
     */
    fun releaseAll() {
        for (slot in slots) {
            allocator.releaseSlot(slot)
        }
        slots.clear()
        freeSlots.clear()
        tiles.clear()
        for (key in backings.values) {
            if (key is TileKey.SpillKey) spillStore?.evictBefore(key.id)
        }
        backings.clear()

        peakResidentCount = 0
        // Counters and the first-eviction log flag are reset. `budgetTiles` and the eviction
        // settings are kept.
        evictedTileCount = 0
        faultInCount = 0
        evictionMissCount = 0
        didLogEviction = false
    }

    companion object {
        private const val LARGE_DEVICE_MEMORY_BYTES = 3_800_000_000L
        /**
         * Marks a tile that has no slot. It is also returned as the texture or framebuffer id when
         * a tile can't be faulted in.
         */
        const val NO_TEXTURE = -1
        const val TILE_BYTES = 256 * 256 * 4
    }
}
