/*
 * Flood-fills one layer's GL framebuffer from a tapped seed, then lets the user move the fill's
 * reach step by step without repainting from scratch. runBucketFill reads the layer in tile blocks
 * and scores each pixel by its colour difference from the seed pixel, turning pixels rejected by
 * the optional region map or lasso mask into barriers. It lets TileSpread grow outward over those
 * tiles and packs the reached pixels into a two-byte map over their bounds. On the GL thread it
 * then snapshots the layer for undo and as a texture, and keeps the result in a FillSession.
 * applyFillShader redraws the bounds from that snapshot for the chosen threshold, so every step
 * change starts again from the pre-fill pixels. Session changes made off the UI thread go through
 * sessionMutex, and every GL call is posted to the GL thread through textureManager.postOnGl.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.opengl.GLES20
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.BucketFillCache
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.RegionLabelMap
import gartevo.sketchar.brush.tiles.PixelRect
import gartevo.sketchar.brush.tiles.TileCoord
import gartevo.sketchar.brush.tiles.TileGrid
import gartevo.sketchar.brush.tiles.TileSpread
import gartevo.sketchar.brush.utils.ShaderProgramCache
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import org.opencv.core.Mat

/**
 * Holds at most one live fill session, plus the stencil region map and brush masks derived from
 * it.
 */
class BucketFillController(
    internal val layersHelper: LayerStack,
    private val brushesHelper: BrushesHelper,
    internal val textureManager: TextureManager,
    private val surfaceViewHelper: SurfaceViewHelper
) {

    /**
     * One pending fill: snapshotTexId holds the pre-fill pixels of bounds only, distMapTexId the
     * per-pixel level and coverage, and undoBefore the whole layer before the fill. Both textures
     * and the Mat belong to the session and are released together on the GL thread.
     */
    class FillSession(
        val savedBitmapId: String,
        val bounds: PixelRect,
        val snapshotTexId: Int,
        val distMapTexId: Int,
        val fillArgb: Int,
        val alphaLocked: Boolean,
        val stepThresholds: IntArray,
        var threshold: Float,
        val undoBefore: Mat?
    )

    /**
     * steps holds ascending distinct distance levels, and initialIndex is the step a new fill
     * starts on.
     */
    class StepPlan(val steps: IntArray, val initialIndex: Int)

    class DistanceMap(val bounds: PixelRect, val distances: ByteArray, val present: BooleanArray)

    /**
     * Written from both the caller thread and the IO worker; the worker changes it only while
     * holding sessionMutex.
     */
    internal var session: FillSession? = null
    internal val sessionMutex = Mutex()

    /**
     * Read by the IO worker and replaced by the labelling coroutine, hence volatile.
     */
    @Volatile
    internal var stencilRegions: RegionLabelMap? = null

    /**
     * Cache key for brushMask: the mask is reused only for the same stencil object and the same
     * label.
     */
    private var brushMaskRegions: RegionLabelMap? = null
    private var brushMaskLabel = -1
    private var brushMask: ByteArray? = null

    /**
     * Threshold of the most recent fill or step change; -1 means none yet. The next fill starts on
     * the step nearest to it.
     */
    internal var lastThreshold = -1f

    /**
     * Reused across calls by getOrCreateBlockedMask as long as the stencil size is unchanged.
     */
    private var brushBlockedMask: ByteArray? = null

    /**
     * Stencil label of the last committed fill. fillStencilRegionAt ignores taps on this label,
     * and within this class only discardSession resets it.
     */
    @Volatile
    private var lastFilledLabel = -1

    /**
     * True while a stencil labelling job is running in setStencilFromBitmap.
     */
    @Volatile
    internal var stencilPending = false

    /**
     * Checked by the startFill worker both before and after the fill, so an abort that lands
     * mid-fill throws the result away.
     */
    @Volatile
    internal var aborted = false

    /**
     * Bumped by abort so that a stencil labelling job started earlier can tell its result is
     * stale.
     */
    @Volatile
    private var abortGeneration = 0

    /**
     * Returns null when there is no render thread or FBO, when the seed has no region label, when
     * the seed lies in a masked-out pixel, when the spread reaches nothing, or when the snapshot
     * read fails. seedY is in GL rows, counted bottom-up.
     */
    internal suspend fun runBucketFill(
        bitmapId: String,
        width: Int,
        height: Int,
        seedX: Int,
        seedY: Int,
        fillArgb: Int,
        alphaLocked: Boolean,
        regions: RegionLabelMap?
    ): FillSession? {

        val renderer = surfaceViewHelper.renderThread ?: return null
        val fboId = textureManager.getFboForBitmapId(bitmapId) ?: return null
        val grid = TileGrid(width, height)
        var regionPredicate: TileSpread.PixelPredicate? = null

        // Stays -1 when there is no region map; the caller stores it in lastFilledLabel.
        var seedLabel = -1
        if (regions != null) {
            seedLabel = regions.nearestLabel(seedX, seedY)
            if (seedLabel == -1) return null

            // Labels are indexed as y * width + x, so the region map must match the canvas size
            // and use the same bottom-up rows.
            val labels = regions.labels
            // Pixels of other regions block the spread
            regionPredicate = TileSpread.PixelPredicate { x, y ->
                labels[y * width + x] != seedLabel
            }
        }
        // The mask polygon arrives as interleaved x,y pairs, and at least three points (6 floats)
        // are needed before it is used.
        val maskVertices = renderer.maskVertices
        val maskPredicate: TileSpread.PixelPredicate? = if (maskVertices != null && maskVertices.size >= 6) {
            val path = Path()
            val pointCount = maskVertices.size / 2
            for (i in 0 until pointCount) {
                val nx = maskVertices[i * 2]
                val ny = maskVertices[i * 2 + 1]
                // Converts from -1..1 to pixels: nx = 0 on a 1000-px canvas gives 500, and nx = -1
                // gives 0.
                val px = (nx + 1f) / 2f * width
                val py = (ny + 1f) / 2f * height
                if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
            }
            path.close()
            val pathBounds = RectF()
            path.computeBounds(pathBounds, true)
            // The raster box is the polygon bounds widened outward, by floor on the left and top
            // and ceil + 1 on the right and bottom, then clamped to the canvas.
            val maskX0 = pathBounds.left.toInt().coerceIn(0, width)
            val maskY0 = pathBounds.top.toInt().coerceIn(0, height)
            val maskX1 = (ceil(pathBounds.right).toInt() + 1).coerceIn(0, width)
            val maskY1 = (ceil(pathBounds.bottom).toInt() + 1).coerceIn(0, height)
            val mw = maskX1 - maskX0
            val mh = maskY1 - maskY0
            if (mw > 0 && mh > 0) {
                // Rasterises the polygon without antialiasing into a one-byte-per-pixel bitmap
                // whose origin is (maskX0, maskY0), which is why the path is shifted first.
                val bmp = Bitmap.createBitmap(mw, mh, Bitmap.Config.ALPHA_8)
                val paint = Paint().apply { isAntiAlias = false; style = Paint.Style.FILL }
                path.offset(-maskX0.toFloat(), -maskY0.toFloat())
                Canvas(bmp).drawPath(path, paint)

                // Copies rows with the bitmap's own stride, so mr is passed along instead of
                // assuming mw bytes per row.
                val byteArray = ByteArray(bmp.rowBytes * mh)
                bmp.copyPixelsToBuffer(ByteBuffer.wrap(byteArray))
                val mr = bmp.rowBytes
                bmp.recycle()
                BitmapMaskPredicate(maskX0, maskY0, mw, byteArray, mh, mr)
            } else {
                // An empty mask leaves nothing open to the fill
                TileSpread.PixelPredicate { _, _ -> true }
            }
        } else null
        // A true result marks a barrier, so a seed inside a blocked pixel yields no fill. With an
        // empty mask every pixel tests true, so this always returns null.
        if (maskPredicate != null && maskPredicate.test(seedX, seedY)) return null

        // The per-pixel filter is null when there is neither a region map nor a mask, and every
        // pixel is then scored by colour alone.
        val pixelFilter: TileSpread.PixelPredicate? = when {
            regionPredicate != null && maskPredicate != null ->
                CombinedTileFilter(maskPredicate, regionPredicate)
            else -> maskPredicate ?: regionPredicate
        }
        // Reads the seed pixel packed the same way as the tile pixels in computeTileDistances, so
        // each byte lane is compared like for like.
        val seedTextureLabel = readLabelAt(fboId, seedX, seedY)

        val t0 = System.currentTimeMillis()
        // Filled block by block by computeTileDistances; the lambda returns the array for the tile
        // TileSpread asks about, which that call has just cached.
        val tileDistanceCache = HashMap<TileCoord, ByteArray>()
        val spread = TileSpread.spread(grid, seedX, seedY) { tile ->
            computeTileDistances(fboId, grid, tile, tileDistanceCache, seedTextureLabel, pixelFilter)
            tileDistanceCache.getValue(tile)
        }

        // An empty spread means nothing was reached, so no session is created.
        val unifiedBounds = spread.bounds ?: return null
        // Two bytes per pixel: level, then coverage. A 10x4 area needs 80 bytes.
        val boundsBytes = unifiedBounds.width * unifiedBounds.height * 2
        val distance = ByteArray(boundsBytes)
        val present = BooleanArray(256)
        // Every pixel starts at level 255 (barrier) with coverage 255, so unreached pixels in the
        // bounds never pass a threshold below 255.
        var i = 0
        while (i < distance.size) {
            distance[i] = 0xFF.toByte()
            distance[i + 1] = 0xFF.toByte()
            i += 2
        }
        // Level 255 is always marked present, so it becomes the top step whenever buildStepPlan is
        // allowed to include it.
        present[BARRIER_VALUE] = true
        // Both are indexed like the canvas. Where spreadDepth is 0 the pixel takes its coverage
        // byte from regionCoverage; every other reached pixel gets full coverage.
        val unifyRegions = regions?.spreadDepth
        val regionCoverage = regions?.regionCoverage
        // Copies each reached tile into the shared map, clipped to the unified bounds.
        for ((coord, arr) in spread.distances) {
            val outerPixelBounds = grid.tileBounds(coord)
            // xEnd is the first column and xBegin is one past the last column of the overlap; yEnd
            // and yBegin work the same way for rows.
            val xEnd = outerPixelBounds.x.coerceAtLeast(unifiedBounds.x)
            val xBegin = outerPixelBounds.right.coerceAtMost(unifiedBounds.right)
            val yEnd = outerPixelBounds.y.coerceAtLeast(unifiedBounds.y)
            val yBegin = outerPixelBounds.bottom.coerceAtMost(unifiedBounds.bottom)

            for (y in yEnd until yBegin) {
                var tileOffset = y - outerPixelBounds.y
                tileOffset *= outerPixelBounds.width
                tileOffset += xEnd - outerPixelBounds.x

                // The map offset is doubled because each pixel takes two bytes.
                var boundsOffset = y - unifiedBounds.y
                boundsOffset *= unifiedBounds.width
                boundsOffset += xEnd - unifiedBounds.x
                boundsOffset *= 2

                // The index into the canvas-sized region arrays, needed to look up coverage.
                var textureOffset = y * width
                textureOffset += xEnd

                for (x in xEnd until xBegin) {
                    val dist = arr[tileOffset].toInt() and 0xFF
                    // Barrier pixels keep the 0xFF pair set above and do not count as present
                    // levels.
                    if (dist < BARRIER_VALUE) {
                        distance[boundsOffset] = dist.toByte()
                        // -1 stores 0xFF, which means full coverage, so the shader's mix replaces
                        // the pixel outright.
                        distance[boundsOffset + 1] = if (unifyRegions == null || regionCoverage == null) {
                            -1
                        } else if (unifyRegions[textureOffset] == 0.toByte()) {
                            regionCoverage[textureOffset]
                        } else {
                            -1
                        }
                        present[dist] = true
                    }

                    tileOffset++
                    boundsOffset += 2
                    textureOffset++
                }
            }
        }

        // With a region map, level 255 is left out so that pixels of other regions can never be
        // filled. Without one, the top step 255 fills the whole bounds.
        val plan = buildStepPlan(present, regions == null)
        // Carries the user's last threshold over to the new fill by snapping it to the nearest
        // existing level.
        val initialStep = if (lastThreshold >= 0f) {
            nearestStepIndex(plan.steps, lastThreshold)
        } else {
            plan.initialIndex
        }
        // Completed by the GL block below; a null value signals that the layer read failed.
        val snapshot = CompletableDeferred<FillSession?>()

        // Runs on the GL thread: it snapshots the untouched layer before the first fill pass is
        // drawn.
        textureManager.postOnGl {
            val preFillBitmap = readFboToBitmap(fboId, renderer.textureWidth, height)
            if (preFillBitmap == null) {
                snapshot.complete(null); return@postOnGl
            }
            // The full-layer copy kept as undoBefore, converted with OpenCV; the bitmap is
            // recycled straight after.
            val undoBefore = Mat()
            org.opencv.android.Utils.bitmapToMat(preFillBitmap, undoBefore)
            preFillBitmap.recycle()

            // The texture is allocated at canvas size, but glCopyTexImage2D in uploadBoundsFromFbo
            // redefines it to the bounds size.
            val preFillTexture = createTexture(renderer.textureWidth, height, GLES20.GL_RGBA).also {
                uploadBoundsFromFbo(fboId, unifiedBounds, it)
            }
            val distTexture = uploadDistanceMap(unifiedBounds, distance)

            // The session owns both textures and the Mat from here on; releaseSession or
            // discardSession frees them.
            val session = FillSession(
                savedBitmapId = bitmapId,
                bounds = unifiedBounds,
                snapshotTexId = preFillTexture,
                distMapTexId = distTexture,
                fillArgb = fillArgb,
                alphaLocked = alphaLocked,
                stepThresholds = plan.steps,
                threshold = plan.steps[initialStep].toFloat(),
                undoBefore = undoBefore
            )
            snapshot.complete(session)
        }

        // Suspends until the GL thread has built the session or reported failure.
        val result = snapshot.await()
        if (result != null) {
            // The first pass is posted only after the session exists, so the shader always reads a
            // complete snapshot.
            lastFilledLabel = seedLabel
            textureManager.postOnGl { applyFillShader(result, null) }
            surfaceViewHelper.lastTouchTime = System.currentTimeMillis()
            val duration = System.currentTimeMillis() - t0
            TimberLogger.logDebug(
                "BucketFill",
                "разлив ${spread.distances.size} клеток, область ${unifiedBounds.width}x${unifiedBounds.height}, ${duration}ms"
            )
        }
        return result
    }

    /**
     * GL-thread only. Returns null for empty bounds, or else rows bottom-up with each pixel as
     * little-endian RGBA bytes.
     */
    internal fun readTexturePixels(fbo: Int, bounds: PixelRect): ByteBuffer? {
        if (bounds.isEmpty()) return null
        val buffer = ByteBuffer.allocateDirect(bounds.width * bounds.height * 4)
            .order(ByteOrder.LITTLE_ENDIAN)
        // Binds the layer FBO only for the read, then restores the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        GLES20.glReadPixels(
            bounds.x, bounds.y, bounds.width, bounds.height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer
        )
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Rewound so the caller reads from the first pixel.
        buffer.rewind()
        return buffer
    }

    /**
     * Deletes both session textures in a single call; must run on the GL thread.
     */
    private fun deleteSessionTextures(session: FillSession) {
        GLES20.glDeleteTextures(
            2, intArrayOf(session.snapshotTexId, session.distMapTexId), 0
        )
    }

    /**
     * Clamps the index into range, because steps from buildStepPlan are never empty. Redrawing
     * from the snapshot means a lower step also un-fills pixels.
     */
    fun setThresholdStep(index: Int) {
        val s = session ?: return
        val clamped = index.coerceIn(0, s.stepThresholds.size - 1)
        // Does nothing when the step is unchanged, which avoids a redundant GL pass.
        if (_thresholdState.value == clamped) return
        s.threshold = s.stepThresholds[clamped].toFloat()
        // Stored so the next fill starts near this level.
        lastThreshold = s.threshold

        _thresholdState.value = clamped
        textureManager.postOnGl { applyFillShader(s, null) }
    }

    /**
     * Current step index for the UI; null while no session is live.
     */
    private val _thresholdState = MutableStateFlow<Int?>(null)
    val thresholdState = _thresholdState.asStateFlow()

    /**
     * Number of available steps; 0 while no session is live.
     */
    private val _stepCountState = MutableStateFlow<Int>(0)
    val stepCountState = _stepCountState.asStateFlow()

    /**
     * True while a fill runs in startFill; both entry points reject taps while it is set.
     */
    private val _loadingState = MutableStateFlow<Boolean>(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * x and y are view coordinates. The tap is mapped to surface pixels and its label is looked up
     * with the row flipped to bottom-up.
     */
    fun fillStencilRegionAt(x: Float, y: Float, scope: CoroutineScope) {
        if (_loadingState.value) return
        val stencil = stencilRegions ?: return
        val renderThread = surfaceViewHelper.renderThread ?: return
        val coords = surfaceViewHelper.mapToSurface(x, y)
        val viewX = coords.first.toInt()
        val viewY = coords.second.toInt()
        // Taps outside the canvas texture are ignored.
        if (viewX < 0 || viewX >= renderThread.textureWidth || viewY < 0 || viewY >= renderThread.textureHeight) return
        val label = stencil.nearestLabel(viewX, stencil.height - 1 - viewY)
        // Refilling the region that was just filled is skipped, as is a tap with no label.
        if (label != -1 && label != lastFilledLabel) {
            startFill(x, y, scope)
        }
    }

    /**
     * Builds the fill colour from the current brush and runs the fill on an IO coroutine. The
     * caller-side state is reset before launching so the UI clears at once.
     */
    fun startFill(x: Float, y: Float, scope: CoroutineScope) {
        if (_loadingState.value) return
        val currentColor = brushesHelper.currentBrush.value?.paintColor ?: return
        val opacity = brushesHelper.currentBrush.value?.intensity?.coerceIn(0f, 1f) ?: 1f
        // Intensity becomes alpha: 0.5 gives 127, and values outside 0..1 are clamped first.
        val alpha = (opacity * 255f).toInt().coerceIn(0, 255)
        val fillArgb = Color.argb(
            alpha,
            currentColor.red.toInt().coerceIn(0, 255),
            currentColor.green.toInt().coerceIn(0, 255),
            currentColor.blue.toInt().coerceIn(0, 255)
        )
        // Maps the view tap to surface pixels, which are top-down here.
        val coords = surfaceViewHelper.mapToSurface(x, y)

        val viewX = coords.first.toInt()
        val viewY = coords.second.toInt()

        val renderThread = surfaceViewHelper.renderThread ?: return
        val w = renderThread.textureWidth
        val h = renderThread.textureHeight
        if (w <= 0 || h <= 0 || viewX !in 0 until w || viewY !in 0 until h) return

        // Clears any earlier abort; abort() sets it again if it is called during this fill.
        aborted = false
        // The old session is captured here and released inside the lock, so its GL resources are
        // freed before the next fill takes its snapshot.
        val previous = session
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0
        _loadingState.value = true
        val t0 = System.currentTimeMillis()

        // Fill work runs off the caller thread. runBucketFill blocks on GL round-trips, and the
        // lock keeps this work from overlapping clearSession.
        scope.launch(Dispatchers.IO) {
            try {
                sessionMutex.withLock {
                    if (previous != null) releaseSession(previous)
                    if (aborted) return@withLock
                    val layer = layersHelper.currentLayer.value
                    // The selected layer's texture sits in the id -1 entry; the fill reads GL rows, bottom-up.
                    val bitmapId = layersHelper.findBackgroundLayer()?.bitmapId ?: return@withLock
                    // The seed row is flipped: with h = 1000, a tap at viewY 0 becomes GL row 999.
                    val result = runBucketFill(
                        bitmapId, w, h, viewX, h - 1 - viewY, fillArgb, layer.isAlphaLocked, stencilRegions
                    ) ?: return@withLock
                    // An abort that arrived during the fill throws the new session away instead of
                    // publishing it.
                    if (aborted) {
                        releaseSession(result)
                        return@withLock
                    }
                    session = result
                    lastThreshold = result.threshold
                    _stepCountState.value = result.stepThresholds.size
                    _thresholdState.value = nearestStepIndex(result.stepThresholds, result.threshold)
                    TimberLogger.logDebug("BucketFill", "fill ${System.currentTimeMillis() - t0}ms")
                }
            } finally {
                // Cleared on every path, including early returns and exceptions, so later taps are
                // accepted again.
                _loadingState.value = false
            }
        }
    }

    /**
     * Stops any fill in flight, drops a stencil labelling job started before this call, and
     * discards the live session.
     */
    fun abort() {
        aborted = true
        abortGeneration++
        discardSession()
    }

    /**
     * One byte per stencil pixel. It is reallocated zeroed whenever the stencil size no longer
     * matches.
     */
    fun getOrCreateBlockedMask(): ByteArray? {
        val stencil = stencilRegions ?: return null
        val size = stencil.width * stencil.height
        val blocked = brushBlockedMask
        if (blocked != null && blocked.size == size) return blocked
        return ByteArray(size).also { brushBlockedMask = it }
    }

    /**
     * Returns a per-pixel mask of the region under (x, screenY), with the row flipped to the
     * stencil's bottom-up order, or null when no label is found there.
     */
    fun getBrushMaskAt(x: Float, screenY: Float): ByteArray? {
        val stencil = stencilRegions ?: return null
        val w = stencil.width
        val h = stencil.height
        val seedY = h - 1 - screenY.toInt()
        val label = stencil.nearestLabel(x.toInt(), seedY)
        if (label == -1) return null
        // A cache hit needs the identical stencil object, not just an equal one, and the same
        // label.
        if (stencil === brushMaskRegions && label == brushMaskLabel) {
            brushMask?.let { return it }
        }
        val total = w * h
        val labels = stencil.labels
        val depth = stencil.spreadDepth
        val coverage = stencil.regionCoverage
        // Pixels outside the label stay 0. Inside it they take the coverage byte where spreadDepth
        // is 0, and 0xFF elsewhere, the same rule the distance map uses.
        val mask = ByteArray(total)
        for (i in 0 until total) {
            if (labels[i] == label) mask[i] = if (depth[i] == 0.toByte()) coverage[i] else 0xFF.toByte()
        }
        brushMaskRegions = stencil
        brushMaskLabel = label
        brushMask = mask
        return mask
    }

    /**
     * Clears the session state at once and frees its GL resources later on the GL thread, without
     * waiting for that to finish.
     */
    fun discardSession() {
        val s = session ?: return
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0
        // Reset so the same stencil region can be filled again.
        lastFilledLabel = -1
        textureManager.postOnGl {
            deleteSessionTextures(s)
            s.undoBefore?.release()
        }
    }

    /**
     * Clears the state at once and releases the resources from a coroutine. Unlike discardSession
     * it leaves lastFilledLabel as it is.
     */
    fun discardSessionAsync(scope: CoroutineScope) {
        val s = session ?: return
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0
        scope.launch(Dispatchers.IO) {
            releaseSession(s)
        }
    }

    /**
     * Suspends until the GL thread has deleted the textures and released the undo Mat.
     */
    suspend fun releaseSession(s: FillSession) {
        val done = CompletableDeferred<Unit>()
        textureManager.postOnGl {
            deleteSessionTextures(s)
            s.undoBefore?.release()
            done.complete(Unit)
        }
        done.await()
    }

    /**
     * Takes sessionMutex so it cannot interleave with a startFill worker that is replacing the
     * session.
     */
    suspend fun clearSession() {
        sessionMutex.withLock {
            val s = session ?: return@withLock
            session = null
            _thresholdState.value = null
            _stepCountState.value = 0
            releaseSession(s)
        }
    }

    /**
     * Sets stencilRegions either from the cache immediately or from a background labelling job;
     * null or non-positive sizes clear it.
     */
    fun setStencilFromBitmap(bitmap: Bitmap?, w: Int, h: Int, scope: CoroutineScope) {
        if (bitmap == null || w <= 0 || h <= 0) {
            stencilRegions = null
            stencilPending = false
            return
        }
        // A cache hit needs no labelling, so the stencil is ready right away.
        val cached = BucketFillCache.getCachedRegions(w, h, bitmap)
        if (cached != null) {
            stencilRegions = cached
            stencilPending = false
            TimberLogger.logDebug(
                "BucketFill",
                "разметка взята из заготовки: ${cached.regionCount} областей"
            )
            return
        }
        stencilPending = true
        // Captured so an abort() issued while labelling runs can be detected when the job
        // finishes.
        val generation = abortGeneration
        scope.launch(Dispatchers.Default) {
            // prefill builds the region map of the stencil and keeps it in the cache.
            BucketFillCache.prefill(w, h, bitmap)
            val regions = BucketFillCache.getCachedRegions(w, h, bitmap)
            // An abort during labelling drops the labelling result.
            if (abortGeneration != generation) return@launch
            stencilRegions = regions
            stencilPending = false
        }
    }

    fun hasSession() = session != null
    fun hasStencil(): Boolean = stencilRegions != null

    /**
     * Fills cache with one level array per tile for the whole block containing tile. Each byte is
     * the summed channel difference from seedColor divided by 4, or 255 where predicate is true.
     */
    fun computeTileDistances(
        fboId: Int,
        grid: TileGrid,
        tile: TileCoord,
        cache: HashMap<TileCoord, ByteArray>,

        seedColor: Int,
        predicate: TileSpread.PixelPredicate?
    ) {
        // Blocks are 2x2 tiles while fewer than 8 tiles are cached, then 4x4, so a fill that keeps
        // growing reads from the GL thread less often.
        val batch =
            if (cache.size < BLOCK_GROW_AFTER) BLOCK_TILES_SMALL else BLOCK_TILES_LARGE
        // Aligns the block to multiples of batch: with batch 2, tile (5,3) falls in the block
        // starting at (4,2).
        val blockX = (tile.col / batch) * batch

        val blockY = (tile.row / batch) * batch
        // Tiles beyond the grid edge and tiles already cached are skipped.
        val needed = ArrayList<TileCoord>(batch * batch)
        for (y in blockY until blockY + batch) {
            for (x in blockX until blockX + batch) {
                if (x >= grid.cols || y >= grid.rows) continue
                val coordTile = TileCoord(x, y)
                if (!cache.containsKey(coordTile)) needed.add(coordTile)
            }
        }
        if (needed.isEmpty()) return

        // One pixel read covers the bounding rectangle of every tile still needed.
        val outerPixelBounds = PixelRect.fromBounds(
            needed.minOf { grid.tileBounds(it).x }.toFloat(),
            needed.minOf { grid.tileBounds(it).y }.toFloat(),
            needed.maxOf { grid.tileBounds(it).right }.toFloat(),
            needed.maxOf { grid.tileBounds(it).bottom }.toFloat()
        )
        // Blocks this worker thread until the GL thread has read the pixels, or for at most 2
        // seconds.
        val latch = CountDownLatch(1)
        val holder = arrayOfNulls<ByteBuffer>(1)

        textureManager.postOnGl {
            holder[0] = readTexturePixels(fboId, outerPixelBounds)
            latch.countDown()
        }
        latch.await(2, TimeUnit.SECONDS)
        // If the read timed out or returned null, block is null and every pixel is scored as value
        // 0.
        val block = holder[0]?.let {
            IntArray(outerPixelBounds.width * outerPixelBounds.height).also { pixels ->
                it.asIntBuffer().get(pixels)
            }
        }

        // Splits the packed seed into its four bytes; the pixels below are split the same way.
        val seedA = seedColor ushr 24 and 0xFF
        val seedR = seedColor ushr 16 and 0xFF
        val seedG = seedColor ushr 8 and 0xFF
        val seedB = seedColor and 0xFF

        for (coordTile in needed) {
            val px = grid.tileBounds(coordTile)
            val dist = ByteArray(px.width * px.height)
            var p = 0
            for (row in 0 until px.height) {
                val sy = px.y + row
                var s = (sy - outerPixelBounds.y) * outerPixelBounds.width +
                        (px.x - outerPixelBounds.x)
                for (colOffset in 0 until px.width) {
                    // Pixel coordinates are passed to the predicate, so it sees the same x and y
                    // as the region and mask lookups.
                    val skip = predicate?.test(px.x + colOffset, sy) == true
                    // s is the offset in the block read, while p is the offset in this tile's own
                    // array.
                    val pixel = block?.get(s) ?: 0
                    val da = abs((pixel ushr 24 and 0xFF) - seedA)
                    val dr = abs((pixel ushr 16 and 0xFF) - seedR)
                    val dg = abs((pixel ushr 8 and 0xFF) - seedG)
                    val db = abs((pixel and 0xFF) - seedB)
                    val colorDiff = da + dr + dg + db  // 0..1020
                    // Filtered-out pixels become barriers
                    val normalized = if (skip) 0xFF.toByte() else (colorDiff shr 2).toByte()
                    dist[p++] = normalized
                    s++
                }
            }
            cache[coordTile] = dist
        }
    }

    fun readLabelAt(fboId: Int, x: Int, y: Int): Int {
        val latch = CountDownLatch(1)
        val holder = IntArray(1)

        textureManager.postOnGl {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId)
            val buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.LITTLE_ENDIAN)
            GLES20.glReadPixels(x, y, 1, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            holder[0] = buffer.getInt(0)
            latch.countDown()
        }
        latch.await(2, TimeUnit.SECONDS)
        return holder[0]
    }

    /**
     * GL-thread only. It redraws the session bounds of the layer from the snapshot, filling pixels
     * whose level is at or below the threshold; thresholdOverride replaces the session threshold
     * for this draw only.
     */
    fun applyFillShader(s: FillSession, thresholdOverride: Float?) {
        val targetFbo = textureManager.getFboForBitmapId(s.savedBitmapId) ?: return
        val renderer = surfaceViewHelper.renderThread

        // Fragments whose level passes take the fill colour, mixed by coverage. With alpha lock
        // the pixel keeps its own alpha times the fill alpha.
        val shader = ShaderProgramCache.loadProgram(
            """
        attribute vec2 vPosition;
        attribute vec2 vTexCoord;
        varying vec2 vUv;
        void main() {
            vUv = vTexCoord;
            gl_Position = vec4(vPosition, 0.0, 1.0);
        }
    """,
            """
        precision highp float;
        varying vec2 vUv;
        uniform sampler2D uSnapshot;
        uniform sampler2D uDistMap;
        uniform float uThreshold;   // [0..255]
        uniform vec4 uFillColor;    // pre-multiplied? нет — non-premultiplied, как в остальном движке
        uniform float uAlphaLock;   // 1 — заливка не меняет прозрачность слоя, только цвет
        void main() {
            vec4 orig = texture2D(uSnapshot, vUv);
            vec2 map = texture2D(uDistMap, vUv).ra;
            float d = map.x * 255.0;
            if (d <= uThreshold) {
                // При альфа-блокировке заливка ПЕРЕКРАШИВАЕТ уже закрашенное и не выходит за его
                // пределы: прозрачность остаётся слоевой. Иначе заливка залила бы весь холст, и
                // блокировка держала бы кисть, но не ведро — а это одно и то же действие для того,
                // кто рисует.
                vec4 target = uAlphaLock > 0.5
                    ? vec4(uFillColor.rgb, orig.a * uFillColor.a)
                    : uFillColor;
                // map.y — доля видимой части пикселя, принадлежащая области (в раскраске карта
                // подробнее холста). Смешиваем по ней, иначе на зуме край заливки идёт лестницей по
                // пикселям холста, тогда как шаблон рисуется из самой картинки и остаётся гладким.
                gl_FragColor = mix(orig, target, map.y);
            } else {
                gl_FragColor = orig;
            }
        }
    """
        )
        // The uniform and attribute locations below come from BrushShaderProgram.
        BrushShaderProgram.ensureProgram()
        GLES20.glUseProgram(shader)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFbo)
        // The viewport equals the bounds, so the -1..1 quad covers exactly the bounds, and its
        // 0..1 UVs line up with both bounds-sized textures.
        GLES20.glViewport(s.bounds.x, s.bounds.y, s.bounds.width, s.bounds.height)
        // Blending is off so the shader output, alpha included, replaces the layer pixel; it is
        // turned back on after the draw.
        GLES20.glDisable(GLES20.GL_BLEND)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s.snapshotTexId)
        GLES20.glUniform1i(BrushShaderProgram.uSnapshot, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s.distMapTexId)
        GLES20.glUniform1i(BrushShaderProgram.uDistMap, 1)

        // Without an override the current session threshold is used; levels are compared in 0..255
        // units.
        GLES20.glUniform1f(BrushShaderProgram.uThreshold, thresholdOverride ?: s.threshold)
        // The packed ARGB is reordered into RGBA floats from 0 to 1: 0x80FF0000 gives (1, 0, 0,
        // 0.502).
        GLES20.glUniform4f(
            BrushShaderProgram.uFillColor,
            (s.fillArgb ushr 16 and 0xFF) / 255f,

            (s.fillArgb ushr 8 and 0xFF) / 255f,
            (s.fillArgb and 0xFF) / 255f,
            (s.fillArgb ushr 24 and 0xFF) / 255f
        )

        GLES20.glUniform1f(BrushShaderProgram.uAlphaLock, if (s.alphaLocked) 1f else 0f)
        // Two triangles as a strip covering the whole viewport.
        val vertices = floatArrayOf(
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
        )
        // UVs are in the same vertex order, so texel (0,0) lands on the bottom-left corner of the
        // bounds.
        val uvs = floatArrayOf(
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
        )
        val pos: FloatBuffer = ByteBuffer.allocateDirect(vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertices)
        // put advances the buffer position, so it is reset before GL reads the buffer.
        pos.position(0)
        val tex: FloatBuffer = ByteBuffer.allocateDirect(uvs.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(uvs)
        tex.position(0)
        GLES20.glVertexAttribPointer(BrushShaderProgram.aPosition, 2, GLES20.GL_FLOAT, false, 0, pos)
        GLES20.glVertexAttribPointer(BrushShaderProgram.aTexCoord, 2, GLES20.GL_FLOAT, false, 0, tex)
        GLES20.glEnableVertexAttribArray(BrushShaderProgram.aPosition)
        GLES20.glEnableVertexAttribArray(BrushShaderProgram.aTexCoord)
        // Four vertices in strip order draw the two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(BrushShaderProgram.aPosition)
        GLES20.glDisableVertexAttribArray(BrushShaderProgram.aTexCoord)

        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        // Reports the redrawn area to the renderer in top-down rows.
        if (renderer != null) {
            renderer.markStrokeEnded(boundsToRectF(renderer.textureHeight, s.bounds))
        }
    }

    /** Reads the layer FBO into a bitmap on the GL thread, rows as TextureManager.fromFBOtoBitmap gives them. */
    private fun readFboToBitmap(fboId: Int, width: Int, height: Int): Bitmap? {
        // Returns null for a non-positive size; the FBO stays bound only for the copy.
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId)
        textureManager.fromFBOtoBitmap(bitmap)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return bitmap
    }

    /** A texture with nearest filtering and edge clamping, so one texel stays one pixel. */
    private fun createTexture(width: Int, height: Int, format: Int): Int {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // Allocates storage with no initial data; callers fill it afterwards.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null)
        return ids[0]
    }

    /**
     * Copies [bounds] of the layer FBO into [texture], which then holds just the bounds: the fill
     * shader samples it with the same 0..1 UVs as the distance map.
     */
    private fun uploadBoundsFromFbo(fboId: Int, bounds: PixelRect, texture: Int) {
        // Copies from the currently bound FBO, so it is bound first and unbound after.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // A 50x20 bounds area yields a 50x20 texture, whatever the canvas size.
        GLES20.glCopyTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
            bounds.x, bounds.y, bounds.width, bounds.height, 0
        )
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /** The two-byte-per-pixel distance map of [bounds] as a LUMINANCE_ALPHA texture (map.r level, map.a coverage). */
    private fun uploadDistanceMap(bounds: PixelRect, map: ByteArray): Int {
        // Expects map to hold bounds.width * bounds.height * 2 bytes.
        val texture = createTexture(bounds.width, bounds.height, GLES20.GL_LUMINANCE_ALPHA)
        // put advances the position, so it is reset to 0 before the upload.
        val mapBuf = ByteBuffer.allocateDirect(map.size).put(map)
        mapBuf.position(0)
        // Rows are width * 2 bytes and need not be multiples of 4; a width of 3 gives 6-byte rows,
        // which the default alignment of 4 would misread.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
            bounds.width, bounds.height, 0, GLES20.GL_LUMINANCE_ALPHA,
            GLES20.GL_UNSIGNED_BYTE, mapBuf
        )
        return texture
    }

    internal companion object {

        /**
         * The level given to blocked or unreached pixels, and the top of the 0..255 distance
         * range.
         */
        private const val BARRIER_VALUE = 255

        /**
         * Tile block edge used while the cache is still small.
         */
        private const val BLOCK_TILES_SMALL = 2

        private const val BLOCK_TILES_LARGE = 4

        /**
         * Cached tile count at which blocks grow to BLOCK_TILES_LARGE.
         */
        private const val BLOCK_GROW_AFTER = 8

        private const val SEED_NUDGE_PX = 6

        /**
         * A gap between levels below this is not treated as a natural break in buildStepPlan.
         */
        private const val GAP_MIN = 30

        /**
         * Flips bottom-up GL rows to top-down: with textureHeight 1000, y 100 and bottom 300
         * become top 700 and bottom 900.
         */
        fun boundsToRectF(textureHeight: Int, bounds: PixelRect): RectF = RectF(
            bounds.x.toFloat(),
            (textureHeight - bounds.bottom).toFloat(),
            bounds.right.toFloat(),
            (textureHeight - bounds.y).toFloat()
        )

        /**
         * Turns the present levels into steps and picks the start step at the widest gap between
         * neighbouring levels, which separates the near-seed colours from the rest.
         */
        fun buildStepPlan(present: BooleanArray, barrierOnly: Boolean): StepPlan {

            // barrierOnly allows level 255 as a step; otherwise the steps stop at 254.
            val maxLevel = if (barrierOnly) 255 else 254
            val distances = ArrayList<Int>()
            for (dist in 0..maxLevel) if (present[dist]) distances.add(dist)
            // With no levels present there is a single step, 0.
            if (distances.isEmpty()) return StepPlan(intArrayOf(0), 0)
            // The first of several equal widest gaps wins, because the comparison is strict.
            var maxGap = -1
            var maxGapIndex = 0
            for (i in 0 until distances.size - 1) {
                val gap = distances[i + 1] - distances[i]
                if (gap > maxGap) {
                    maxGap = gap
                    maxGapIndex = i
                }
            }

            // Levels [0,2,5,90,120] give gaps 2,3,85,30, so the widest is 85 and the start step is
            // index 2 (level 5). Levels [0,4,10] have no gap of 30 or more, so the start is index
            // 3/2 = 1.
            val initialIndex = if (maxGap < GAP_MIN) {
                distances.size / 2
            } else {
                maxGapIndex
            }
            return StepPlan(distances.toIntArray(), initialIndex)
        }

        /**
         * Truncates the threshold, then returns the first closest step: steps [0,10,20] with 15.7
         * compare against 15, giving deltas 15,5,5 and index 1.
         */
        fun nearestStepIndex(steps: IntArray, threshold: Float): Int {
            val t = threshold.toInt()
            var best = 0
            var bestDelta = Int.MAX_VALUE
            for (i in steps.indices) {
                val delta = abs(steps[i] - t)
                if (delta < bestDelta) {
                    bestDelta = delta
                    best = i
                }
            }
            return best
        }
    }
}
