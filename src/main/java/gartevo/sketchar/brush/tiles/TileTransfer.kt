package gartevo.sketchar.brush.tiles

import gartevo.sketchar.base.TimberLogger

/**
 * Transfers between pixel canvases and [TileVersionStore] tiles, using [TilePool] slots and a [TileCanvas] blitter.
 */
object TileTransfer {
    /**
     * Copy the [coords] tiles of the canvas [from] into freshly allocated tiles and replace them in [content].
     * If the pool runs out of slots, nothing is replaced and the current version is returned.
     */
    fun decompose(
        from: Int,
        coords: Collection<TileCoord>,
        content: TileVersionStore,
        pool: TilePool,
        grid: TileGrid,
        blitter: TileCanvas,
    ): TileVersion {
        // The source rect sits at the tile's canvas position, and the destination is at the new
        // tile's origin.
        val blits = ArrayList<TileBlit>(coords.size)
        coords.forEach { coord ->
            val bounds = grid.tileBounds(coord)
            val src = PixelRect(bounds.x, bounds.y, bounds.width, bounds.height)
            val dst = PixelRect(0, 0, bounds.width, bounds.height)
            blits += TileBlit(coord, src, dst)
        }
        // With no coordinates, the pool is not touched and nothing is replaced.
        if (blits.isEmpty()) return content.current

        val allocated = ArrayList<Tile>(blits.size)
        // With duplicate coordinates, the later tile wins in staged, but both stay in allocated
        // and are released.
        val staged = HashMap<TileCoord, Tile?>(blits.size)

        blits.forEach { blit ->
            val tile = pool.allocate()
            if (tile == null) {
                // Out of slots: release everything allocated so far and abort.
                TimberLogger.logWarning("CanvasPerf", "TileTransfer.decompose: out of tile slots, aborting")
                // Each tile gets the same unpin-then-onEnd as the normal path, and content is left
                // unchanged.
                allocated.forEach { pool.unpin(it); pool.onEnd(it) }
                return content.current
            }
            pool.pin(tile)
            allocated.add(tile)
            blitter.blitTile(from, pool.getTextureTarget(tile), blit.srcRect, blit.dstRect)
            staged[blit.coord] = tile
        }

        // Flush the blits before unpinning and replacing the tiles.
        blitter.flush()

        allocated.forEach { pool.unpin(it) }

        val replaced = content.replaceTiles(staged)
        // onEnd runs only after content holds the staged tiles.
        allocated.forEach { pool.onEnd(it) }
        return replaced
    }

    /**
     * Compose the tiles of [version] into [into]; [region] is the grid area to draw (`null` = whole grid).
     * Tiles missing from [version] or without a texture are drawn with [TileCanvas.drawTile].
     */
    fun compose(
        version: TileVersion,
        into: Int,
        pool: TilePool,
        grid: TileGrid,
        region: PixelRect?,
        blitter: TileCanvas,
    ) {
        // Destination rects are relative to this area. For example, with region x = 512, a tile at
        // x = 768 lands at 256.
        val space = region ?: grid.bounds()
        val coords = grid.tilesIn(space)
        val blits = ArrayList<TileBlit>(coords.size)
        coords.forEach { coord ->
            val bounds = grid.tileBounds(coord)
            val srcRect = PixelRect(0, 0, bounds.width, bounds.height)
            val dstRect = PixelRect(bounds.x - space.x, bounds.y - space.y, bounds.width, bounds.height)
            blits += TileBlit(coord, srcRect, dstRect)
        }

        if (blits.isEmpty()) return
        val allocated = ArrayList<Tile>(blits.size)
        blits.forEach { blit ->
            val pixelTile = version.tiles[blit.coord]
            // A texture of -1 is treated as no texture.
            val tex = if (pixelTile != null) pool.getTextureTarget(pixelTile) else -1
            if (pixelTile == null || tex == -1) {
                // Missing tile or texture: draw the empty tile area instead.
                blitter.drawTile(into, blit.dstRect)
                return@forEach
            }
            // Only tiles actually blitted are pinned, so only those are unpinned.
            pool.pin(pixelTile)
            allocated.add(pixelTile)
            blitter.blitTile(tex, into, blit.srcRect, blit.dstRect)
        }
        // Unpin only after the flush has run the blits.
        blitter.flush()
        allocated.forEach { pool.unpin(it) }
    }
}
