package gartevo.sketchar.brush.tiles

/**
 * the tile cache.
 *
 * holds a tile for each coordinate, and the signature + version each one was last built against so a stale tile can be recognised and rebuilt.
 *
 * tiles are borrowed from [TilePool] and handed back to it by [evict], [evictAllExcept] and [releaseAll].
 */
class TileCache(private val pool: TilePool) {

    /**
     * Version 0 means the tile was never given a signature, the same value getVersion reports for
     * an uncached coord.
     */
    class Entry2(
        val tile: Tile,
        val signature: TileRecord,
        var version: Long = 0L,
    )

    private val entries = HashMap<TileCoord, Entry2>()
    /**
     * One counter serves every coord, so versions rise across the whole cache, and releaseAll does
     * not reset it.
     */
    private var versionCounter = 0L

    /**
     * the live tile for [coord], or null if the pool has none to give.
     */
    fun acquire(coord: TileCoord): Tile? {
        val existing = entries[coord]
        if (existing != null && pool.isResident(existing.tile.id)) return existing.tile

        // the cached tile is missing or no longer resident, so take a fresh one
        val tile = pool.allocate()
        if (tile == null) return null
        if (existing != null) {
            // hand the stale tile back before replacing it
            entries.remove(coord)
            pool.onEnd(existing.tile)
        }
        // A fresh tile starts with an empty record and version 0 until updateSignature records
        // what it was built against.
        entries[coord] = Entry2(tile, TileRecord())
        return tile
    }

    /**
     * hand every cached tile back to the pool and forget them all.
     */
    fun releaseAll() {
        entries.values.forEach { pool.onEnd(it.tile) }
        entries.clear()
    }

    /**
     * record the signature [coord]'s tile was last built against, and bump its version.
     */
    fun updateSignature(coord: TileCoord, signature: TileRecord) {
        val entry = entries[coord] ?: return
        // The signature is copied into the entry's own record, so the caller may keep reusing its
        // instance.
        entry.signature.copyFrom(signature)
        entry.version = ++versionCounter
    }

    /**
     * The ids of every tile held in the cache.
     */
    fun getTileIds(): ArrayList<Long> = ArrayList(entries.values.map { it.tile.id })

    /** drop [coord]'s tile, returning it to the pool. */
    fun evict(coord: TileCoord) {
        val entry = entries.remove(coord) ?: return
        pool.onEnd(entry.tile)
    }

    /**
     * drop every tile not in [kept], returning how many were dropped.
     */
    fun evictAllExcept(kept: Set<TileCoord>): Int {
        if (entries.isEmpty()) return 0
        // The keys are copied into a list first, because evict removes from the map, and removing
        // while iterating its key set would throw ConcurrentModificationException.
        val dropped = entries.keys.filter { it !in kept }
        dropped.forEach { evict(it) }
        return dropped.size
    }

    /**
     * the cached tile for [coord] if it was built against [wanted] and the pool still holds it, else null.
     */
    fun findMatching(coord: TileCoord, wanted: TileRecord): Tile? {
        val entry = entries[coord] ?: return null
        // Both conditions must hold: a matching signature on a tile the pool no longer holds still
        // counts as a miss.
        return if (entry.signature.sameAs(wanted) && pool.isResident(entry.tile.id)) entry.tile else null
    }

    /**
     * [coord]'s current version, or 0 if it isn't cached.
     */
    fun getVersion(coord: TileCoord): Long = entries[coord]?.version ?: 0L
}
