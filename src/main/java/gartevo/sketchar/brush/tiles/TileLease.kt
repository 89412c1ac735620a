/*
 * Leases pair tile coords with the store that owns them, so a lease reads its tiles from the
 * version and hands its coords back to the store once.
 */
package gartevo.sketchar.brush.tiles

/**
 * Lease on a set of tile coords of one layer at a given tile version.
 */
class TileLease private constructor(
    val layerId: Int,
    val version: TileVersion,
    val coords: Set<TileCoord>,
    private val owner: TileVersionStore,
) {
    var isReleased: Boolean = false
        private set

    fun toMap(): HashMap<TileCoord, CachedTile?> {
        val map = HashMap<TileCoord, CachedTile?>(coords.size)
        for (coord in coords) {
            // Coords that the version lacks map to null.
            map[coord] = version.tiles[coord]
        }
        return map
    }

    fun release() {
        // Repeated calls return here, so releaseCoords runs at most once per lease.
        if (isReleased) return
        isReleased = true
        owner.releaseCoords(version, coords)
    }

    companion object {
        @JvmStatic
        fun createLease(owner: TileVersionStore, version: TileVersion, layerId: Int, coords: HashSet<TileCoord>): TileLease {
            // Asks the store to release this version's coords outside the set; createDetached
            // instead retains the set and leaves the rest alone.
            owner.releaseExcept(version, coords)
            return TileLease(layerId, version, coords, owner)
        }

        @JvmStatic
        fun createDetached(owner: TileVersionStore, version: TileVersion, layerId: Int, coords: HashSet<TileCoord>): TileLease {
            owner.retainCoords(version, coords)
            return TileLease(layerId, version, coords, owner)
        }

        /** Coords whose tile instance differs between the two versions (compared by identity). */
        @JvmStatic
        fun diffKeys(before: TileVersion, after: TileVersion): HashSet<TileCoord> {
            val set = HashSet<TileCoord>()
            for ((key, value) in after.tiles) {
                if (before.tiles[key] !== value) {
                    set.add(key)
                }
            }
            // Second pass adds keys found only in before, since the first pass walked just after's
            // keys; keys holding the same instance in both are skipped.
            for ((key, value) in before.tiles) {
                if (after.tiles[key] !== value) {
                    set.add(key)
                }
            }
            return set
        }
    }
}
