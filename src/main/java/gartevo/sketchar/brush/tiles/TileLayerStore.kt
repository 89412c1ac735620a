package gartevo.sketchar.brush.tiles

import gartevo.sketchar.base.TimberLogger

/**
 * Named [TileVersionStore] contents keyed by bitmap id, with per-layer bookkeeping:
 * - **content**: the layer's own [TileVersionStore].
 * - **dirty**: tile coordinates written since the last [clearDirty].
 * - **writes**: write counter, added to the content version by [getVersion].
 * - **lastSeenLive**: generation the layer was last seen live; [NEVER_SEEN_LIVE] means it never goes stale.
 *
 * [listTiles] reports the ids from [setDerivedTileIds] plus victims: tiles held only by stale layers,
 * and undo tile ids from [setUndoTileIds] that no live layer holds.
 */
class TileLayerStore(val grid: TileGrid, val pool: TilePool) : TileProvider {
    class Layer(val content: TileVersionStore) {
        /** Generation the layer was last seen live; [NEVER_SEEN_LIVE] = never stale. */
        val lastSeenLive = NEVER_SEEN_LIVE
        /**
         * LinkedHashSet keeps first-marked order and stores a coordinate once, however often it is
         * marked.
         */
        val dirty = LinkedHashSet<TileCoord>()

        /** Write counter; [getVersion] == [TileVersion.version] + writes. */
        var writes = 0L
    }

    /**
     * Iteration follows registration order, which sets the order of findSharedTiles pairs and of
     * the victim scan.
     */
    private val layers = LinkedHashMap<String, Layer>()

    /** Generation compared against each layer's lastSeenLive to tell stale layers. */
    private var liveGeneration = 0L

    /** Supplies tile ids that [listTiles] always reports. */
    private var derivedTileIds: (() -> List<Long>)? = null

    /** Supplies tile ids held by undo history. */
    private var undoTileIds: (() -> List<Long>)? = null

    /** Generation the last [victims] were computed for. */
    private var victimsGeneration = -1L
    /** Victims as the last [listTiles] call computed them. */
    private var victims: List<Long> = emptyList()

    fun hasLayer(bitmapId: String): Boolean = layers.containsKey(bitmapId)

    val layerCount get() = layers.size

    val undoTiles get() = undoTileIds

    fun setDerivedTileIds(derivedTileIds: (() -> List<Long>)?) {
        this.derivedTileIds = derivedTileIds
    }

    fun setUndoTileIds(undoTileIds: (() -> List<Long>)?) {
        this.undoTileIds = undoTileIds
    }

    /**
     * A layer whose lastSeenLive is NEVER_SEEN_LIVE is never stale. A layer seen at generation 3
     * is stale once liveGeneration reaches 4.
     */
    fun isStale(layer: Layer): Boolean =
        layer.lastSeenLive != NEVER_SEEN_LIVE && layer.lastSeenLive < liveGeneration

    /**
     * An existing layer is returned unchanged. A new layer starts with an empty TileVersionStore on this
     * store's pool.
     */
    fun getOrCreateLayer(bitmapId: String): Layer = layers.getOrPut(bitmapId) { Layer(TileVersionStore(pool)) }

    /** Content version plus write count; [NO_VERSION] if the layer is missing. */
    fun getVersion(bitmapId: String): Long {
        val layer = layers[bitmapId] ?: return NO_VERSION
        // For example, content version 7 with 2 counted writes gives 9, so marking dirty advances
        // the version before the content changes.
        return layer.content.current.version + layer.writes
    }

    /**
     * Writable content for [bitmapId]. A missing layer is logged and registered.
     */
    fun getWritableContent(bitmapId: String): TileVersionStore {
        if (!layers.containsKey(bitmapId)) {
            TimberLogger.logDebug(LOG_TAG, "write to an unregistered bitmapId $bitmapId, registering it now")
        }
        return getOrCreateLayer(bitmapId).content
    }

    /** Read-only content view; no layer creation. */
    fun getContent(bitmapId: String) = layers[bitmapId]?.content

    /** Version of the layer's current content, [NO_VERSION] if the layer is missing. */
    fun getTileBytes(bitmapId: String) = layers[bitmapId]?.content?.current?.version ?: NO_VERSION

    fun getTiles(bitmapId: String): TileVersion? {
        return layers[bitmapId]?.content?.current
    }

    override fun listTiles(): List<Long> {
        val live = derivedTileIds?.invoke() ?: emptyList()

        // Recomputed on every call: undo history and layer contents change without this store
        // being told, and liveGeneration alone would keep the first call's victims.
        run {
            victimsGeneration = liveGeneration

            val dead = layers.values.filter { isStale(it) }
            val undoTiles = undoTileIds?.invoke() ?: emptyList()
            victims = if (dead.isEmpty() && undoTiles.isEmpty()) {
                emptyList()
            } else {
                // An ordered set keeps the oldest layer's tiles first and lists an id shared by
                // several stale layers once.
                val candidates = linkedSetOf<Long>()
                // Tiles of stale layers, oldest lastSeenLive first.
                dead.sortedWith(LastSeenComparator()).forEach { layer ->
                    layer.content.current.tiles.values.forEach { tile -> candidates.add(tile.id) }
                }

                // An id held by any non-stale layer is not a victim, even if a stale layer also
                // holds it.
                val alive = HashSet<Long>()



                layers.values.forEach { layer ->
                    if (!isStale(layer)) {
                        layer.content.current.tiles.values.forEach { tile -> alive.add(tile.id) }
                    }
                }
                candidates.removeAll(alive)
                // Undo tiles are victims unless a live layer still holds them.
                undoTiles.forEach { tileId ->
                    if (tileId !in alive) candidates.add(tileId)
                }
                if (candidates.isEmpty()) emptyList() else candidates.toList()
            }
        }

        // Returning one side alone avoids a copy. Live ids come first, and an id in both lists
        // appears twice.
        if (live.isEmpty()) return victims
        if (victims.isEmpty()) return live
        return live + victims
    }

    fun clearDirty(bitmapId: String) {
        val layer = layers[bitmapId] ?: return
        if (layer.dirty.isNotEmpty()) {
            // A write is counted only when something was dirty, so a second clear leaves the
            // version alone.
            layer.writes += 1
            layer.dirty.clear()

        }
    }

    /** Ids of layers that have dirty tiles. */
    fun getDirtyLayerIds(): List<String> = layers.filterValues { it.dirty.isNotEmpty() }.keys.toList()

    /**
     * This returns the layer's own set, so later marks and clears show through it.
     */
    fun getDirtyCoords(bitmapId: String): Set<TileCoord> = layers[bitmapId]?.dirty ?: emptySet()

    fun hasDirtyTiles(bitmapId: String): Boolean = layers[bitmapId]?.dirty?.isNotEmpty() == true

    /** Tight bounding box of dirty tiles in [bitmapId]; null if nothing is dirty. */
    fun getDirtyBounds(bitmapId: String): PixelRect? {
        val dirty = layers[bitmapId]?.dirty ?: return null
        if (dirty.isEmpty()) return null
        // The extremes let the first coordinate set all four bounds.
        var minCol = Int.MAX_VALUE
        var minRow = Int.MAX_VALUE
        var maxCol = Int.MIN_VALUE
        var maxRow = Int.MIN_VALUE
        for (coord in dirty) {
            minCol = minOf(minCol, coord.col)
            minRow = minOf(minRow, coord.row)
            maxCol = maxOf(maxCol, coord.col)
            maxRow = maxOf(maxRow, coord.row)
        }
        val topLeft = grid.tileBounds(TileCoord(minCol, minRow))
        val bottomRight = grid.tileBounds(TileCoord(maxCol, maxRow))
        // For example, with 256-pixel tiles and dirty columns 1 to 3, x is 256 and width is 1024 -
        // 256 = 768.
        return PixelRect(topLeft.x, topLeft.y, bottomRight.right - topLeft.x, bottomRight.bottom - topLeft.y)
    }

    /** Mark [coords] dirty and count a write; nothing happens for an empty set. */
    fun markDirty(bitmapId: String, coords: HashSet<TileCoord>) {
        // An empty set counts no write, so getVersion does not move.
        if (coords.isEmpty()) return
        val layer = getOrCreateLayer(bitmapId)
        layer.writes += 1
        layer.dirty.addAll(coords)
    }

    /** Mark the tiles in [region] dirty, or all tiles when [region] is `null`. */
    fun markRegionDirty(bitmapId: String, region: PixelRect?) {
        val layer = getOrCreateLayer(bitmapId)
        // A write is counted even when the region covers no tiles.
        layer.writes += 1
        if (region == null) {
            layer.dirty.addAll(grid.allTiles())
        } else {
            layer.dirty.addAll(grid.tilesIn(region))
        }
    }

    fun countLiveTiles(): Int {
        val alive = layers.values.filter { !isStale(it) }
        // Ids are collected into a set, so a tile held by two live layers counts once.
        return collectTileIds(alive).size
    }

    fun countStaleLayers(): Int = layers.values.count { isStale(it) }

    fun countOrphanedTiles(): Int {
        val dead = layers.values.filter { isStale(it) }
        val candidates = collectTileIds(dead)
        if (candidates.isEmpty()) return 0
        layers.values.forEach { layer ->
            if (!isStale(layer)) {
                layer.content.current.tiles.values.forEach { tile -> candidates.remove(tile.id) }
                // Stop as soon as live layers hold every candidate.
                if (candidates.isEmpty()) return 0
            }
        }
        return candidates.size
    }

    /** Clear every layer's content, drop all layers and release the pool. */
    fun reset() {
        // Contents are cleared before the layers are dropped, because they are unreachable
        // afterwards. The pool is released last.
        layers.values.forEach { it.content.clearAll() }
        layers.clear()
        liveGeneration = 0
        // No victims are known for the emptied store until the next listTiles call.
        victimsGeneration = -1
        victims = emptyList()
        pool.releaseAll()
    }

    /** Diagnostics: pairs of bitmap ids that share a tile id, each pair once. */
    fun findSharedTiles(): List<Pair<String, String>> {
        val owners = HashMap<Long, String>()
        val pairs = ArrayList<Pair<String, String>>()
        for ((bitmapId, layer) in layers) {
            for (tile in layer.content.current.tiles.values) {
                val other = owners[tile.id]
                if (other == null) {
                    owners[tile.id] = bitmapId
                } else if (other != bitmapId) {
                    // Each shared tile pairs its first owner with each later holder. With holders
                    // A, B and C you get (A,B) and (A,C) but not (B,C).
                    val pair = other to bitmapId
                    if (pair !in pairs) pairs.add(pair)
                }
            }
        }
        return pairs
    }

    companion object {
        const val LOG_TAG = "TileStore"

        /** Version reported when the bitmap id has no layer. */
        const val NO_VERSION = -1L
        private const val NEVER_SEEN_LIVE = -1L

        /** Tile ids held by [layers]. */
        @JvmStatic
        fun collectTileIds(layers: List<Layer>): HashSet<Long> {
            val ids = HashSet<Long>()
            layers.forEach { layer -> layer.content.current.tiles.values.forEach { tile -> ids.add(tile.id) } }
            return ids
        }
    }
}
