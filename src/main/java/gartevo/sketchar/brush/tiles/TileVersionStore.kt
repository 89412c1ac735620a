package gartevo.sketchar.brush.tiles

/**
 * Публикует неизменяемые версии тайлов слоя и ведёт счётчики ссылок
 * на тайлы через [refCounter].
 */
class TileVersionStore(
    private val refCounter: TileListener = TileRefCounter
) {
    var current: TileVersion = TileVersion(tiles = emptyMap(), bbox = null, version = 0L)
        private set

    fun clearAll() {
        val stateNow = current
        // An empty store returns without publishing, so the version number does not advance.
        if (stateNow.tiles.isEmpty()) return
        val clearMap = HashMap<TileCoord, CachedTile?>(stateNow.tiles.size)
        for (coord in stateNow.tiles.keys) clearMap[coord] = null
        replaceTiles(clearMap)
    }

    /** Merge [replacing] into the current tiles and publish a new version.
     *  `null` values remove tiles. */
    fun replaceTiles(replacing: HashMap<TileCoord, CachedTile?>): TileVersion {
        val base = current.tiles
        // Working on a copy leaves previously published versions unchanged.
        val merged = HashMap<TileCoord, CachedTile>(base)

        for ((coord, tile) in replacing) {
            val prev = merged[coord]
            when {
                tile != null -> {
                    // The same tile at the same coordinate is skipped, so its count is not taken
                    // twice.
                    if (prev != null && prev.id == tile.id) continue
                    // The new tile is retained before the old one is released.
                    tile.seal()
                    refCounter.onBegin(tile)
                    if (prev != null) refCounter.onEnd(prev)
                    merged[coord] = tile
                }
                // A null for an absent coordinate does nothing.
                prev != null -> {
                    refCounter.onEnd(prev)
                    merged.remove(coord)
                }
            }
        }

        // Inclusive column and row ranges over the remaining keys; null when no tiles remain.
        val newBbox = if (merged.isEmpty()) null else {
            var minC = Int.MAX_VALUE; var maxC = Int.MIN_VALUE
            var minR = Int.MAX_VALUE; var maxR = Int.MIN_VALUE
            for (c in merged.keys) {
                if (c.col < minC) minC = c.col
                if (c.col > maxC) maxC = c.col
                if (c.row < minR) minR = c.row
                if (c.row > maxR) maxR = c.row
            }
            TileRect(minC..maxC, minR..maxR)
        }

        // Every call advances the version by one, even when nothing changed.
        val nextVersion = current.version + 1L
        val newVersion = TileVersion(merged, newBbox, nextVersion)
        current = newVersion
        return newVersion
    }

    /**
     * Release all tiles in the given version.
     */
    fun releaseVersion(version: TileVersion) {
        // Each tile gets one onEnd, so calls must pair with a retain or with the reference taken
        // in replaceTiles.
        for (tile in version.tiles.values) {
            refCounter.onEnd(tile)
        }
    }

    /**
     * Release only [coords] from [version].
     */
    fun releaseCoords(version: TileVersion, coords: Set<TileCoord>) {
        for (coord in coords) {
            // Coordinates absent from the version are skipped.
            val tile = version.tiles[coord] ?: continue
            refCounter.onEnd(tile)
        }
    }

    /**
     * Release tiles in [version] that are NOT in [keep].
     */
    fun releaseExcept(version: TileVersion, keep: HashSet<TileCoord>) {
        for ((coord, tile) in version.tiles) {
            if (!keep.contains(coord)) {
                refCounter.onEnd(tile)
            }
        }
    }

    /** Retain all tiles referenced by [version]. */
    fun retainVersion(version: TileVersion) {
        for (tile in version.tiles.values) {
            refCounter.onBegin(tile)
        }
    }

    /** Retain only the tiles at [coords] in [version]. */
    fun retainCoords(version: TileVersion, coords: HashSet<TileCoord>) {
        for (coord in coords) {
            val tile = version.tiles[coord] ?: continue
            refCounter.onBegin(tile)
        }
    }

}
