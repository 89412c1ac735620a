/*
 * Composites an ordered stack of layers onto a tiled output, one grid cell at a time, and reuses
 * folded cell tiles from a cache keyed by a per-cell signature. compose first picks a per-output
 * CellState. It hashes the frame into a token so that an exact repeat of the last completed frame
 * is skipped. It then builds a TileRecord signature for each cell in the padded dirty area, looks
 * that signature up in the cache, and refolds through the FoldExecutor on a miss before drawing
 * through the TileSink. When one live layer has only plain layers above it, buildSide pre-folds
 * the layers below and above it into two separate sum caches, so only the live input changes
 * between frames. The input arrays and pinnedTiles are scratch state shared by compose and
 * buildSide, and releasePinned unpins the collected tiles once each cell's inputs are used or
 * abandoned.
 */
package gartevo.sketchar.brush.tiles

import gartevo.sketchar.base.TimberLogger

/**
 * The store supplies the tile pool and grid. tracksDerivedIds registers the composed cache's ids
 * with the store. keepsCells chooses between two modes: true tracks painted cache versions per
 * output, false keeps a copy of each painted signature and evicts the cache tile right after
 * drawing it.
 */
class TileCompositor(
    private val store: TileLayerStore,
    private val folder: FoldExecutor = GlFoldExecutor(),
    private val blitter: TileCanvas = TileBlitter,
    tracksDerivedIds: Boolean = true,
    private val keepsCells: Boolean = true,
) {

    companion object {

        /**
         * Number of per-output CellStates kept; compose drops the least recently selected output
         * beyond this.
         */
        private const val MAX_TARGETS = 4
        /**
         * Sentinel meaning that no reusable frame token exists; compose nudges a real hash that
         * lands on this value up by one.
         */
        private const val NO_TOKEN = Long.MIN_VALUE
        /**
         * A folded sum's identity in a cell signature is this base plus the sum cache version, so
         * version 3 yields 2^48 + 3.
         */
        private const val SUM_IDENTITY_BASE = 1L shl 48
        /**
         * Returned by buildSide when a side cannot be prepared; compose then counts the whole cell
         * as failed.
         */
        private const val SIDE_FAILED = -1
        /**
         * Starting capacity of the parallel input arrays, which ensureInputCapacity grows on
         * demand.
         */
        private const val INITIAL_PARTICIPANTS = 8
    }

    /**
     * Cache of composed cell tiles, matched by coordinate plus the signature recorded after a
     * successful fold.
     */
    private val cache = TileCache(store.pool)

    /**
     * Reset and refilled for every cell; in signature mode it is copied into paintedSignatures
     * after drawing.
     */
    private val signature = TileRecord()

    /**
     * Sum caches, recipes and resolved sources for the layers below and above the live layer, used
     * only on the split-fold path.
     */
    private val belowSums = TileCache(store.pool)
    private val aboveSums = TileCache(store.pool)
    private val belowSignature = TileRecord()
    private val aboveSignature = TileRecord()
    private val belowSource = CellSource()
    private val aboveSource = CellSource()

    /**
     * compose only increments these counters, except droppedCells, which it assigns. It also reads
     * failedCells to decide whether to remember the frame token, so the counts carry over if the
     * same instance is passed for several frames.
     */
    data class FrameStats(
        var reusedCells: Int = 0,
        var rebuiltCells: Int = 0,
        var emptyCells: Int = 0,
        var failedCells: Int = 0,
        var droppedCells: Int = 0,
        var paintedCells: Int = 0,
        var skipped: Boolean = false
    ) {
        fun markSkipped() {
            skipped = true
        }
    }

    /**
     * Per-output memory. It holds the background last applied, what was drawn per cell (cache
     * version or signature copy, depending on keepsCells) and the token of the last complete
     * frame. fresh stays true until the first compose for this output, which forces a full
     * repaint.
     */
    class CellState {
        var background = 0
        val painted = HashMap<TileCoord, Long>()
        val paintedSignatures = HashMap<TileCoord, TileRecord>()
        var token: Long = NO_TOKEN

        var fresh = true
            private set

        fun markStale() {
            fresh = false
        }
    }

    /**
     * Insertion-ordered; compose removes and reinserts the selected key, so the first key is the
     * least recently selected output.
     */
    private val targets = LinkedHashMap<Long, CellState>()
    private var current = CellState()
    private var currentKey: Long = NO_TOKEN

    /**
     * Source of unique stamps for cells covered by live rects; each covered cell gets a new value
     * every frame.
     */
    private var liveCounter = 0L

    /**
     * Last stamp per cell, so a cell that is no longer covered keeps the stamp of its last covered
     * frame; liveFallback serves cells that were never stamped.
     */
    private val liveStamps = HashMap<TileCoord, Long>()
    private var liveFallback = 0L

    /**
     * holeFrames counts consecutive frames with failed cells; the other three split one frame's
     * failures by cause for the log.
     */
    private var holeFrames = 0
    private var holesRebuild = 0
    private var holesNoFbo = 0
    private var holesSide = 0

    /**
     * Parallel arrays handed to applyFold: slot i of each describes input i, and inputRects holds
     * four floats per input.
     */
    private var inputTextures = IntArray(INITIAL_PARTICIPANTS)
    private var inputAlphas = FloatArray(INITIAL_PARTICIPANTS)
    private var inputRects = FloatArray(INITIAL_PARTICIPANTS * 4)
    private var inputPremultiplied = FloatArray(INITIAL_PARTICIPANTS)
    private var inputBlends = IntArray(INITIAL_PARTICIPANTS)
    private var inputClipped = FloatArray(INITIAL_PARTICIPANTS)

    /**
     * Tiles pinned while building the current cell's inputs; releasePinned unpins and clears them.
     */
    private val pinnedTiles = ArrayList<Tile>(INITIAL_PARTICIPANTS)

    /**
     * One resolved fold input with texture, alpha, premultiplied flag as 0f/1f, sample rect u, v,
     * du, dv and the identity used in signatures; texture -1 means the source was not filled this
     * cell.
     */
    class CellSource(
        var texture: Int = -1,
        var alpha: Float = 1f,
        var premultiplied: Float = 0f,
        var u: Float = 0f,
        var v: Float = 0f,
        var du: Float = 1f,
        var dv: Float = 1f,
        var identity: Long = 0L,
        var blend: Int = 0,
        var clipped: Boolean = false,
    )

    /**
     * Gives the store a callback that returns the composed cache's tile ids.
     */
    init {
        if (tracksDerivedIds) store.setDerivedTileIds { cache.getTileIds() }
    }

    /**
     * Returns the same stats object it was given. It either marks the frame skipped or fills the
     * counters after painting every cell of the padded dirty area, or of the whole grid when that
     * area is null.
     */
    fun compose(
        layers: List<FoldLayer>,
        background: Int,
        slot: Int,
        stats: FrameStats,
        dirty: PixelRect?,
        sink: TileSink?
    ): FrameStats {
        // Without a sink, cells are blitted into the given slot through the blitter.
        val cellSink = sink ?: BlitCellSink(slot, blitter)
        // Combines the sink key and slot into one target key, so sink key 7 in slot 2 gives
        // 2_000_013; evictTargetsNear relies on this form.
        val cellKey = cellSink.key + slot.toLong() * 1_000_003L
        // Switching outputs reinserts the picked state as newest, then drops the oldest entries
        // until at most MAX_TARGETS remain.
        if (cellKey != currentKey) {
            val picked = targets.remove(cellKey) ?: CellState()
            targets[cellKey] = picked
            while (targets.size > MAX_TARGETS) {
                val oldest = targets.keys.first()
                if (oldest == cellKey) break
                targets.remove(oldest)
            }
            current = picked
            currentKey = cellKey
        }

        // Dirty area grown by one cell on each side; null when it covers the whole grid.
        val dirtyRect = dirty?.let {
            val pad = 256
            val x0 = (it.x - pad).coerceAtLeast(0)
            val y0 = (it.y - pad).coerceAtLeast(0)
            val x1 = (it.right + pad).coerceAtMost(store.grid.canvasWidth)
            val y1 = (it.bottom + pad).coerceAtMost(store.grid.canvasHeight)
            // A dirty rect lying wholly outside the canvas clamps to an empty range. With x = 5000
            // on a 4096-wide canvas, x0 = 4744 and x1 = 4096, so this yields null and the whole
            // grid is redrawn.
            if (x1 <= x0 || y1 <= y0) {
                null
            } else {
                val rect = PixelRect(x0, y0, x1 - x0, y1 - y0)

                // A padded rect that spans the canvas also becomes null. Dirty (100, 100, 3900,
                // 3900) on a 4096 canvas pads to (0, 0, 4096, 4096).
                if (rect.x == 0 && rect.y == 0 &&
                    rect.width >= store.grid.canvasWidth && rect.height >= store.grid.canvasHeight) {
                    null
                } else {
                    rect
                }
            }
        }

        // Hash of everything that affects the frame; layers with live rects make it unrepeatable.
        var frameToken = 31L
        frameToken = frameToken * 17 + background
        frameToken = frameToken * 31 + slot
        frameToken = frameToken * 31 + cellSink.key
        frameToken = frameToken * 31 + (dirtyRect?.hashCode() ?: 0)
        frameToken = frameToken * 31 + layers.size
        var volatile = false
        for (layer in layers) {
            if (layer.hasLiveRects) {
                volatile = true
                break
            }
            // Version and live content enter by identity hash, so swapping in a new object changes
            // the token while mutating the same object in place does not.
            frameToken = frameToken * 31 + layer.bitmapId.hashCode()
            frameToken = frameToken * 31 + layer.alpha.toRawBits()
            frameToken = frameToken * 31 + (if (layer.visible) 1L else 0L)
            frameToken = frameToken * 31 + layer.blend
            frameToken = frameToken * 31 + (if (layer.clipped) 1L else 0L)
            frameToken = frameToken * 31 + System.identityHashCode(layer.version)
            frameToken = frameToken * 31 + layer.liveTexture
            frameToken = frameToken * 31 + System.identityHashCode(layer.liveContent)
        }
        // A volatile frame gets NO_TOKEN, which never matches; a computed hash equal to NO_TOKEN
        // is shifted so it is not read as "no token".
        if (volatile) frameToken = NO_TOKEN
        else if (frameToken == NO_TOKEN) frameToken += 1

        // This output's last complete frame had the same token, so nothing is drawn or folded.
        if (frameToken != NO_TOKEN && frameToken == current.token) {
            stats.markSkipped()
            return stats
        }

        val cells = if (dirtyRect == null) store.grid.allTiles() else store.grid.tilesIn(dirtyRect)

        // Per-frame cause counters restart here, while holeFrames continues across frames.
        holesSide = 0
        holesRebuild = 0
        holesNoFbo = 0
        // A full repaint happens on the first use of a state or after a background change. The
        // painted maps are cleared so every cell draws again, and the state is marked stale so
        // later frames can be partial.
        val full = current.fresh || background != current.background
        cellSink.applyTile(background, dirtyRect ?: store.grid.bounds(), full)
        if (full) {
            current.painted.clear()

            current.paintedSignatures.clear()
            current.markStale()
            current.background = background
        }

        // Only the first visible live layer with positive alpha is treated as the live layer for
        // splitting.
        var liveIndex = -1
        for (i in layers.indices) {
            if (layers[i].hasLiveTexture && layers[i].visible && layers[i].alpha > 0f) {
                liveIndex = i
                break
            }
        }

        // The live layer is folded between cached below/above sums only if nothing above it blends, clips or is live.
        var splitFold = keepsCells && liveIndex >= 0 && !layers[liveIndex].clipped
        if (splitFold) {
            scan@ for (i in liveIndex + 1 until layers.size) {
                val upper = layers[i]

                // The negated comparison also skips a NaN alpha, since NaN > 0f is false.
                if (!upper.visible || !(upper.alpha > 0f)) continue
                // Plain layers above the live one can be pre-folded; any blending, clipping or
                // live layer above disables the split.
                if (upper.blend == 0 && !upper.clipped && !upper.hasLiveTexture) continue
                splitFold = false
                break@scan
            }
        }

        for (coord in cells) {
            val cellRect = store.grid.tileBounds(coord)

            // A cell under any visible live rect gets a new stamp from ++liveCounter. Its
            // signature therefore differs every frame and never matches a cached tile.
            var anyLive = false
            for (layer in layers) {
                if (layer.visible && layer.alpha > 0f && layer.coversCell(cellRect)) {
                    anyLive = true
                    break
                }
            }

            val token = if (anyLive) {
                val stamp = ++liveCounter
                liveStamps[coord] = stamp
                stamp
            } else {
                // A cell not covered this frame reuses its old stamp, so its signature can match
                // the tile folded earlier.
                liveStamps[coord] ?: liveFallback
            }

            val count: Int
            if (splitFold) {
                // Cleared so that only the sides buildSide actually fills are added as fold
                // inputs.
                belowSource.texture = -1
                aboveSource.texture = -1
                val liveIdx = if (liveIndex >= 0) liveIndex else layers.size
                // Below covers layers [0, liveIdx) and above covers (liveIdx, size); each side may
                // come back as 0, one direct tile, or a cached sum.
                val below = buildSide(
                    coord, layers, 0, liveIdx,
                    belowSums, belowSignature, belowSource
                )
                val above = buildSide(
                    coord, layers, liveIdx + 1, layers.size,
                    aboveSums, aboveSignature, aboveSource
                )
                // One side failing abandons the cell; pins taken by the other side are released
                // first.
                if (below == SIDE_FAILED || above == SIDE_FAILED) {
                    releasePinned()
                    stats.failedCells++
                    holesSide++
                    continue
                }
                // The split signature is the background, then the below identity, the keyed live
                // entry, then the above identity. A refolded sum carries a new version-based
                // identity, so the cell refolds too.
                signature.reset(background)
                if (below > 0) signature.append(
                    belowSource.alpha, belowSource.blend,
                    belowSource.identity, belowSource.clipped
                )
                if (liveIndex >= 0) {
                    val live = layers[liveIndex]
                    // 0 stands for "no live tile at this cell".
                    val liveId = live.liveContent?.tiles?.get(coord)?.id ?: 0L
                    signature.appendKeyed(
                        live.alpha, token, live.liveTexture, liveId,
                        live.blend, live.clipped
                    )
                }
                if (above > 0) signature.append(
                    aboveSource.alpha, aboveSource.blend,
                    aboveSource.identity, aboveSource.clipped
                )
                count = signature.size
            } else {
                signature.reset(background)
                for (layerIndex in layers.indices) {
                    val layer = layers[layerIndex]
                    // Non-split path: every fold participant of this cell goes into the signature
                    // in layer order.
                    if (!FoldPlanner.isFoldParticipant(layers, layerIndex, coord)) continue

                    if (layer.hasLiveTexture) {
                        val liveId = layer.liveContent?.tiles?.get(coord)?.id ?: 0L

                        // When the cell is covered by live rects or has no live tile, the entry is
                        // keyed by the stamp. Otherwise the live tile's id alone keys it, so the
                        // cell stays cacheable.
                        if (layer.coversCell(cellRect) || liveId == 0L) {
                            signature.appendKeyed(
                                layer.alpha, token, layer.liveTexture, liveId,
                                layer.blend, layer.clipped
                            )
                        } else {
                            signature.append(layer.alpha, layer.blend, liveId, layer.clipped)
                        }
                    } else {
                        val tile = layer.version?.tiles?.get(coord) ?: continue
                        signature.append(layer.alpha, layer.blend, tile.id, layer.clipped)
                    }
                }
                count = signature.size
            }

            // With no participants the cell shows only the background. Outside a full repaint, a
            // cell that was drawn before is reset to the background; a full repaint already
            // applied it.
            if (count == 0) {
                cache.evict(coord)
                stats.emptyCells++
                val was = if (keepsCells) current.painted.remove(coord) != null
                else current.paintedSignatures.remove(coord) != null
                if (!full && was) {
                    cellSink.setTile(background, cellRect)
                    stats.paintedCells++
                }
                continue
            }

            // In signature mode the cache tile was evicted after the last draw, so reuse is
            // decided by comparing against the painted signature copy.
            if (!keepsCells && !full) {
                val last = current.paintedSignatures[coord]
                if (last != null && last.sameAs(signature)) {
                    releasePinned()
                    stats.reusedCells++
                    continue
                }
            }

            val tile: Tile
            // A hit needs a cached tile at this coordinate whose recorded signature matches the
            // one just built.
            val cached = cache.findMatching(coord, signature)
            if (cached == null) {

                val rebuilt: Tile? = when {
                    splitFold -> {
                        // The split path has at most three inputs: below, live and above.
                        ensureInputCapacity(3)
                        var index = 0
                        if (belowSource.texture != -1) index = addInput(belowSource, index)
                        if (liveIndex >= 0) {
                            val live = layers[liveIndex]
                            val liveId = live.liveTexture
                            inputTextures[index] = liveId
                            inputAlphas[index] = live.alpha
                            inputPremultiplied[index] = 0f
                            setInputBlend(
                                index,
                                live.blend,
                                FoldPlanner.hasSourceLayer(liveIndex, layers)
                            )
                            // The live texture is sampled by the cell's fraction of the canvas. A
                            // 256-wide cell at x = 256 on a 1024 canvas gives u = 0.25 and du =
                            // 0.25.
                            val cellWidth = cellRect.width.toFloat() / store.grid.canvasWidth
                            val cellHeight = cellRect.height.toFloat() / store.grid.canvasHeight
                            setInputRect(
                                cellRect.x.toFloat() / store.grid.canvasWidth,
                                cellRect.y.toFloat() / store.grid.canvasHeight,
                                cellWidth,
                                cellHeight,
                                index
                            )
                            index++
                        }
                        if (aboveSource.texture != -1) index =
                            addInput(aboveSource, index)
                        // With no inputs there is nothing to fold, so the cell counts as a rebuild
                        // failure.
                        if (index == 0) {
                            releasePinned()
                            null
                        } else {
                            // A null acquire means the cache could not supply a tile for this
                            // coordinate.
                            val t = cache.acquire(coord)
                            if (t == null) {
                                releasePinned()
                                null
                            } else {
                                // The target stays pinned only while applyFold runs.
                                store.pool.pin(t)
                                val produced = folder.applyFold(
                                    TileFoldTarget(store.pool.getTextureTarget(t), store.pool.getTextureId(t)),
                                    null,
                                    cellRect.width, cellRect.height,
                                    inputTextures, inputAlphas, inputRects, inputPremultiplied,
                                    inputBlends, inputClipped,
                                    index, background
                                )
                                store.pool.unpin(t)
                                releasePinned()
                                // The signature is recorded only after a successful fold, so a
                                // failed fold leaves no entry that could match later.
                                if (produced) {
                                    cache.updateSignature(coord, signature)
                                    t
                                } else {
                                    null
                                }
                            }
                        }
                    }
                    else -> {
                        val target = cache.acquire(coord)
                        if (target == null) {
                            null
                        } else run fold@{
                            ensureInputCapacity(count)
                            pinnedTiles.clear()
                            // Layer tiles are sampled from their origin scaled by the cell size
                            // over 256, so a 100×256 edge cell gives uScale 0.390625 and vScale
                            // 1.0.
                            val uScale = cellRect.width.toFloat() / 256f
                            val vScale = cellRect.height.toFloat() / 256f
                            var index = 0
                            for (layerIndex in layers.indices) {
                                val layer = layers[layerIndex]
                                if (!FoldPlanner.isFoldParticipant(layers, layerIndex, coord)) continue
                                val clipSource = FoldPlanner.hasSourceLayer(layerIndex, layers)
                                if (layer.hasLiveTexture) {
                                    inputTextures[index] = layer.liveTexture
                                    inputAlphas[index] = layer.alpha
                                    inputPremultiplied[index] = 0f
                                    setInputBlend(index, layer.blend, clipSource)
                                    setInputRect(
                                        cellRect.x.toFloat() / store.grid.canvasWidth,
                                        cellRect.y.toFloat() / store.grid.canvasHeight,
                                        cellRect.width.toFloat() / store.grid.canvasWidth,
                                        cellRect.height.toFloat() / store.grid.canvasHeight,
                                        index
                                    )
                                    index++
                                } else {
                                    val participant = layer.version?.tiles?.get(coord) ?: continue
                                    // Each participant tile stays pinned until releasePinned after
                                    // the fold, or on the early return below.
                                    store.pool.pin(participant)
                                    pinnedTiles.add(participant)
                                    val participantId = store.pool.getTextureId(participant)
                                    if (participantId == -1) {
                                        // No slot for the tile: fall back to the layer's canvas texture.
                                        if (layer.canvasTexture == -1) {
                                            TimberLogger.logWarning("TileFold", "fold: tile ${participant.id} has no slot at $coord")
                                            releasePinned()
                                            return@fold null
                                        }
                                        // The fallback samples the canvas texture by the cell's
                                        // canvas fraction, like a live layer.
                                        inputTextures[index] = layer.canvasTexture
                                        inputAlphas[index] = layer.alpha
                                        inputPremultiplied[index] = 0f
                                        setInputBlend(index, layer.blend, clipSource)
                                        setInputRect(
                                            cellRect.x.toFloat() / store.grid.canvasWidth,
                                            cellRect.y.toFloat() / store.grid.canvasHeight,
                                            cellRect.width.toFloat() / store.grid.canvasWidth,
                                            cellRect.height.toFloat() / store.grid.canvasHeight,
                                            index
                                        )
                                    }
                                    else {
                                        inputTextures[index] = participantId
                                        inputAlphas[index] = layer.alpha
                                        inputPremultiplied[index] = 0f
                                        setInputBlend(index, layer.blend, clipSource)
                                        setInputRect(0f, 0f, uScale, vScale, index)
                                    }
                                    index++
                                }
                            }
                            store.pool.pin(target)
                            // A scratch tile is allocated only when the planner needs more than
                            // one pass, and it is handed back through onEnd afterwards.
                            val scratch = if (FoldPlanner.foldPassCount(index) > 1) {
                                store.pool.allocate()
                            } else null
                            if (scratch != null) store.pool.pin(scratch)

                            val produced = folder.applyFold(
                                TileFoldTarget(store.pool.getTextureTarget(target), store.pool.getTextureId(target)),
                                if (scratch != null)
                                    TileFoldTarget(store.pool.getTextureTarget(scratch), store.pool.getTextureId(scratch))
                                else null,
                                cellRect.width, cellRect.height,
                                inputTextures, inputAlphas, inputRects, inputPremultiplied,
                                inputBlends, inputClipped,
                                index, background
                            )
                            store.pool.unpin(target)
                            if (scratch != null) {
                                store.pool.unpin(scratch)
                                store.pool.onEnd(scratch)
                            }
                            releasePinned()
                            if (produced) {
                                cache.updateSignature(coord, signature)
                                target
                            } else {
                                null
                            }
                        }
                    }
                }
                // Failed cells are drawn as nothing this frame, and they keep the frame token from
                // being remembered.
                if (rebuilt == null) {
                    stats.failedCells++
                    holesRebuild++
                    continue
                }
                tile = rebuilt
                stats.rebuiltCells++
            } else {
                releasePinned()
                tile = cached
                stats.reusedCells++
            }

            val textureTarget = store.pool.getTextureTarget(tile)

            // A tile without a texture target cannot be drawn; it is logged under the "no fbo"
            // cause.
            if (textureTarget == -1) {
                stats.failedCells++
                holesNoFbo++
                continue
            }

            // In version mode a partial frame skips the draw when this output already shows the
            // same cache version.
            val version = cache.getVersion(coord)
            if (keepsCells && !full) {
                val onCanvas = current.painted[coord]
                if (onCanvas != null && onCanvas == version) continue
            }
            // Copies the tile's top-left cell-sized region into the cell's place on the output.
            cellSink.blendTiles(
                textureTarget, store.pool.getTextureId(tile),
                PixelRect(0, 0, cellRect.width, cellRect.height), cellRect
            )

            if (keepsCells) {
                current.painted[coord] = version
            } else {
                // Signature mode keeps a copy of what was drawn and evicts the cache tile at once,
                // so the cache holds nothing for this cell between frames.
                val slot = current.paintedSignatures.getOrPut(coord) { TileRecord() }
                slot.copyFrom(signature)
                cache.evict(coord)
            }
            stats.paintedCells++
        }
        cellSink.end()

        // The token is remembered only for a frame without holes, so an identical follow-up frame
        // is recomposed until every cell succeeds.
        current.token = if (stats.failedCells > 0) NO_TOKEN else frameToken
        if (stats.failedCells > 0) {
            // Logs on the first incomplete frame and on every 100th in a row.
            holeFrames++
            if (holeFrames == 1 || holeFrames % 100 == 0) {
                TimberLogger.logDebug(
                    "TileHoles",
                    "frame incomplete: failed=${stats.failedCells} (no slot or rebuild failed=$holesRebuild, no fbo=$holesNoFbo, no source=$holesSide) " +
                            "area=${dirtyRect ?: "full"} frameInRow=$holeFrames, token not remembered, will retry"
                )
            }
        } else {
            if (holeFrames > 0) {
                TimberLogger.logDebug(
                    "TileHoles",
                    "holes closed: failed=0 after $holeFrames incomplete frame(s), " +
                            "rebuilt=${stats.rebuiltCells} painted=${stats.paintedCells}"
                )
                holeFrames = 0
            }
        }

        // On a partial frame, cache entries outside this frame's cells are evicted. Their painted
        // versions are forgotten too, so those cells draw again when they come back.
        if (dirtyRect != null) {

            val kept = cells.toHashSet()
            stats.droppedCells = cache.evictAllExcept(kept)
            if (stats.droppedCells > 0) current.painted.keys.retainAll(kept)
        }

        return stats
    }

    /**
     * Replaces all six arrays at exactly count entries and discards their contents, so callers
     * grow them before filling inputs.
     */
    fun ensureInputCapacity(count: Int) {
        if (inputTextures.size >= count) return
        inputTextures = IntArray(count)
        inputAlphas = FloatArray(count)
        inputRects = FloatArray(count * 4)
        inputPremultiplied = FloatArray(count)
        inputBlends = IntArray(count)
        inputClipped = FloatArray(count)
    }

    fun clearFolder() {
        folder.release()
    }

    /**
     * Drops every composed cache tile, every live stamp and every output state, so the next
     * compose repaints fully.
     */
    fun reset() {
        cache.releaseAll()
        liveStamps.clear()
        resetTargets()
    }

    /**
     * Forgets all output states; the next compose starts from a fresh CellState and repaints
     * fully.
     */
    fun resetTargets() {
        targets.clear()
        current = CellState()
        currentKey = NO_TOKEN
    }

    /**
     * Removes states whose key minus slot × 1_000_003 lies in [0, 1_000_002]; for slot 2 that
     * covers keys 2_000_006 through 3_000_008. Removing the current key resets it.
     */
    fun evictTargetsNear(slot: Int) {
        val keys = ArrayList<Long>()
        val base = slot.toLong() * 1_000_003L
        for (key in targets.keys) {
            val delta = key - base
            if (delta in 0..1_000_002L) {
                keys.add(key)
            }
        }
        for (key in keys) {
            targets.remove(key)
            if (key == currentKey) {
                current = CellState()
                currentKey = NO_TOKEN
            }
        }
    }

    /**
     * Copies a resolved source into input slot index and returns the next free slot.
     */
    fun addInput(source: CellSource, index: Int): Int {
        inputTextures[index] = source.texture
        inputAlphas[index] = source.alpha
        inputPremultiplied[index] = source.premultiplied
        setInputBlend(index, source.blend, source.clipped)
        setInputRect(source.u, source.v, source.du, source.dv, index)
        return index + 1
    }

    /**
     * Input index i occupies offsets 4i to 4i + 3, so index 2 writes entries 8 through 11.
     */
    fun setInputRect(x: Float, y: Float, width: Float, height: Float, index: Int) {
        val offset = index * 4
        inputRects[offset] = x
        inputRects[offset + 1] = y
        inputRects[offset + 2] = width
        inputRects[offset + 3] = height
    }

    /**
     * Stores the clip flag as 1f or 0f for the float array passed to the fold.
     */
    fun setInputBlend(index: Int, blend: Int, clipped: Boolean) {
        inputBlends[index] = blend
        inputClipped[index] = if (clipped) 1f else 0f
    }

    /**
     * Unpins every tile gathered in pinnedTiles, including those added by buildSide, then empties
     * the list.
     */
    fun releasePinned() {
        for (tile in pinnedTiles) store.pool.unpin(tile)
        pinnedTiles.clear()
    }

    /**
     * Prepares [out] as a single input standing for layers [from, to) of the cell:
     * the layer tile itself when only one takes part, otherwise a cached folded sum.
     * Returns the number of participating layers, or [SIDE_FAILED].
     */
    fun buildSide(
        coord: TileCoord,
        layers: List<FoldLayer>,
        from: Int,
        to: Int,
        sums: TileCache,
        recipe: TileRecord,
        out: CellSource,
    ): Int {
        // An empty range holds no layers, so any old sum at this coordinate is evicted.
        if (from >= to) {
            sums.evict(coord)
            return 0
        }
        // The recipe starts from background 0 because sums are folded over background 0,
        // independent of the output background.
        recipe.reset(0)
        for (index in from until to) {
            val layer = layers[index]
            if (layer.hasLiveTexture || !FoldPlanner.isFoldParticipant(layers, index, coord)) continue
            val tile = layer.version?.tiles?.get(coord) ?: continue
            recipe.append(layer.alpha, layer.blend, tile.id, layer.clipped)
        }
        if (recipe.size == 0) {
            sums.evict(coord)
            return 0
        }
        val cellRect = store.grid.tileBounds(coord)
        // With a single participant the layer tile is used directly and no sum is kept.
        if (recipe.size == 1) {
            sums.evict(coord)
            for (index in from until to) {
                val layer = layers[index]
                if (!layer.visible || layer.alpha <= 0f) continue
                if (layer.hasLiveTexture) continue
                val tile = layer.version?.tiles?.get(coord) ?: continue
                store.pool.pin(tile)
                pinnedTiles.add(tile)

                val id = store.pool.getTextureId(tile)
                // The tile is already in pinnedTiles, so the caller's releasePinned also unpins it
                // on this failure.
                if (id == -1) return SIDE_FAILED
                out.texture = id
                out.alpha = layer.alpha
                out.premultiplied = 0f
                out.u = 0f
                out.v = 0f
                val uScale = cellRect.width.toFloat() / 256f
                val vScale = cellRect.height.toFloat() / 256f
                out.du = uScale
                out.dv = vScale
                out.identity = tile.id
                out.blend = layer.blend
                // clipped here carries the planner's source-layer check, matching how the unsplit
                // path sets the clip flag.
                out.clipped = FoldPlanner.hasSourceLayer(index, layers)
                return 1
            }
            return 0
        }

        // Looks for a sum folded from the same recipe; on a miss, the block below folds a new one.
        val cached = sums.findMatching(coord, recipe)
            ?: run {

                val cellRect = store.grid.tileBounds(coord)
                val uScale = cellRect.width.toFloat() / 256f
                val vScale = cellRect.height.toFloat() / 256f
                // A local pin list, separate from pinnedTiles, which is unpinned after the fold or
                // on any failure.
                val pinned = ArrayList<Tile>(to - from)
                ensureInputCapacity(to - from)
                var index = 0
                for (layerIndex in from until to) {
                    val layer = layers[layerIndex]
                    if (layer.hasLiveTexture || !FoldPlanner.isFoldParticipant(
                            layers,
                            layerIndex,
                            coord
                        )
                    ) continue
                    val tile = layer.version?.tiles?.get(coord) ?: continue
                    store.pool.pin(tile)
                    pinned.add(tile)
                    val id = store.pool.getTextureId(tile)
                    if (id == -1) {
                        for (p in pinned) store.pool.unpin(p)
                        return SIDE_FAILED
                    }
                    ensureInputCapacity(index + 1)
                    inputTextures[index] = id
                    inputAlphas[index] = layer.alpha
                    inputPremultiplied[index] = 0f
                    setInputBlend(index, layer.blend, FoldPlanner.hasSourceLayer(layerIndex, layers))
                    setInputRect(0f, 0f, uScale, vScale, index)
                    index++
                }

                if (index == 0) {
                    for (p in pinned) store.pool.unpin(p)
                    return SIDE_FAILED
                }
                // Without a sum slot the side fails; the layer pins are released first.
                val fresh = sums.acquire(coord)
                    ?: run {
                        for (p in pinned) store.pool.unpin(p)
                        return SIDE_FAILED
                    }
                store.pool.pin(fresh)

                val scratch = if (FoldPlanner.foldPassCount(index) > 1) {
                    store.pool.allocate()
                } else null
                if (scratch != null) store.pool.pin(scratch)
                // Folds the side's layers over background 0 into the sum tile, with a scratch tile
                // when more than one pass is needed.
                val folded = folder.applyFold(
                    TileFoldTarget(store.pool.getTextureTarget(fresh), store.pool.getTextureId(fresh)),
                    if (scratch != null)
                        TileFoldTarget(store.pool.getTextureTarget(scratch), store.pool.getTextureId(scratch))
                    else null,
                    cellRect.width, cellRect.height,
                    inputTextures, inputAlphas, inputRects, inputPremultiplied,
                    inputBlends, inputClipped,
                    index, 0
                )
                store.pool.unpin(fresh)
                if (scratch != null) {
                    store.pool.unpin(scratch)
                    store.pool.onEnd(scratch)
                }
                for (p in pinned) store.pool.unpin(p)
                // The slot was acquired but its signature is not updated, so a later lookup cannot
                // match a failed sum.
                if (!folded) {
                    return SIDE_FAILED
                }
                sums.updateSignature(coord, recipe)
                fresh
            }
        // The sum stays pinned until the caller's releasePinned.
        store.pool.pin(cached)
        pinnedTiles.add(cached)

        val id = store.pool.getTextureId(cached)
        if (id == -1) return SIDE_FAILED
        out.texture = id
        // Alpha, blend and clipping are already baked into the sum, so it is drawn as a
        // premultiplied input at alpha 1 with blend 0.
        out.alpha = 1f
        out.blend = 0
        out.clipped = false
        out.premultiplied = 1f
        out.u = 0f
        out.v = 0f
        val uScale = cellRect.width.toFloat() / 256f
        val vScale = cellRect.height.toFloat() / 256f
        out.du = uScale
        out.dv = vScale
        // Any refold bumps the sum version and so changes this identity in the cell signature.
        out.identity = SUM_IDENTITY_BASE + sums.getVersion(coord)
        // Returns the number of folded participants, which compose treats as non-zero, meaning the
        // source was filled.
        return recipe.size
    }
}
