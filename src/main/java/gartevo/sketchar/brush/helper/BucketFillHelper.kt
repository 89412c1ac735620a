package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer
import kotlin.math.abs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.L
import gartevo.sketchar.brush.brushes.HSVColor

class BucketFillHelper(
    private val layersHelper: LayersHelper,
    private val brushesHelper: BrushesHelper,
    private val textureManager: TextureManager,
    internal val surfaceViewHelper: SurfaceViewHelper,
) {

    private val _thresholdState = MutableStateFlow<Int?>(null)  // gap-stop index, null = idle
    val thresholdState: StateFlow<Int?> = _thresholdState.asStateFlow()

    private val _stepCountState = MutableStateFlow(0)
    val stepCountState: StateFlow<Int> = _stepCountState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    private var session: FillSession? = null

    // Persists the last threshold used so the next fill starts at the same value
    private var lastThreshold = -1f

    // Set to true by abortFill(); checked after loadingState goes false to complete cleanup
    @Volatile
    private var aborted = false

    // Serialises fill preparation and commits
    private val sessionMutex = Mutex()

    data class FillSession(
        val savedBitmapId: String,  // Bitmap id of the layer being filled
        val width: Int,
        val height: Int,
        val snapshotTexId: Int,     // TEXTURE0: read-only copy of layer
        val distMapTexId: Int,      // TEXTURE1: per-pixel distance to seed
        val fillArgb: Int,
        val stepThresholds: IntArray,   // Step sequence, start mapping from stepThresholds[index]
        var threshold: Float,           // Updated after each setThreshold() call
    )

    data class FillMapping(
        val steps: IntArray,
        val initialIndex: Int,
    )

    fun isActive(): Boolean = session != null

    fun startFill(screenX: Float, screenY: Float, scope: CoroutineScope) {
        // Taps are ignored while a fill is still being prepared, so two preparations never
        // overlap.
        if (_loadingState.value) return

        val brush = brushesHelper.currentBrush.value ?: return
        val color = brush.paintColor ?: return

        val fillArgb = toArgb(color)
        val (tx, ty) = surfaceViewHelper.getCanvasXYAlt(screenX, screenY)
        val seedX = tx.toInt()
        val seedY = ty.toInt()

        val renderThread = surfaceViewHelper.mRenderThread ?: return
        val texW = renderThread.textureWidth
        val texH = renderThread.textureHeight
        // Seeds outside the render texture are dropped before any state changes or work is
        // launched.
        if (texW <= 0 || texH <= 0 || seedX !in 0..<texW || seedY !in 0..<texH) return

        aborted = false

        // Capture and clear the old session before launching the coroutine;
        // it is committed inside the coroutine while holding the mutex.
        val oldSession = session
        // Clearing the session here means setThreshold() cannot reach the old session while it is
        // being committed.
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0

        // Show loading indicator immediately — before any work begins
        _loadingState.value = true

        scope.launch(Dispatchers.IO) {
            sessionMutex.withLock {

            // Committing first, under the same lock, means the layer lookup below sees the layer
            // produced by that commit.
            if (oldSession != null) commitLocked(oldSession)

            // Locate the active layer: id == -1 is the GL-backed tmp bitmap layer.
            val activeLayer = layersHelper._layersState.value.find { it.id == -1 }
            val bitmapId = activeLayer?.bitmapId ?: run {
                _loadingState.value = false; return@launch
            }
            val bitmap = textureManager.getBitmapSynced(bitmapId) ?: run {
                _loadingState.value = false; return@launch
            }

            val w = bitmap.width
            val h = bitmap.height

            // Flip Y to bitmap row order
            val px = seedX
            val py = h - 1 - seedY

            // The seed was checked against the render texture size; this checks it again against
            // the bitmap, which may differ. With h = 100, seedY = 0 maps to row 99.
            if (px !in 0..<w || py !in 0..<h) {
                _loadingState.value = false; return@launch
            }

            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

            val distMap = computeDistanceMap(pixels, w, h, px, py)
            val mapping = buildSteps(distMap)
            // If the user has filled before, restore the same threshold; otherwise use the calculated default
            val startIndex = if (lastThreshold >= 0f)
                // Reuses the previous threshold value on a new map by picking its nearest
                // available step.
                closestStepIndex(mapping.steps, lastThreshold)
            else
                mapping.initialIndex

            // Upload textures and run the initial render pass on the GL thread, then signal completion
            val sessionReady = CompletableDeferred<FillSession?>()
            // Texture creation and the first pass must run on the GL thread; the IO coroutine
            // waits for them.
            textureManager.postOnGl {
                try {
                    val snapshotTexId = uploadRgbaTexture(pixels, w, h)
                    val distMapTexId = uploadAlphaTexture(distMap, w, h)

                    val newSession = FillSession(
                        bitmapId,
                        w, h,
                        snapshotTexId, distMapTexId,
                        fillArgb,
                        mapping.steps,
                        threshold = mapping.steps[startIndex].toFloat()
                    )

                    renderPass(newSession)
                    sessionReady.complete(newSession)
                } catch (e: Throwable) {
                    L.e("BucketFill", "GL init failed: ${e.message}", e)
                    // Completing with null keeps the await below from hanging when GL setup
                    // throws.
                    sessionReady.complete(null)
                }
            }

            // Wait for the GL pass to finish, then update UI on the main thread
            val newSession = sessionReady.await()

            withContext(Dispatchers.Main) {
                _loadingState.value = false
                newSession ?: return@withContext
                // aborted is read on the main thread after loading ends, so an abort during
                // loading still releases the GL textures.
                if (aborted) {
                    // abortFill() arrived while we were loading — clean up immediately
                    session = newSession
                    cancelFill()
                } else {
                    session = newSession
                    // lastThreshold stores the distance value, not the index, because indices
                    // differ between maps.
                    lastThreshold = mapping.steps[startIndex].toFloat()
                    _stepCountState.value = mapping.steps.size
                    _thresholdState.value = startIndex
                }
            }

            }
        }
    }

    fun setThreshold(value: Int) {
        val s = session ?: return
        val clamped = value.coerceIn(0, s.stepThresholds.size - 1)
        // Skips the GL pass when the clamped index is unchanged, for example when repeated
        // out-of-range values clamp to the same end.
        if (_thresholdState.value == clamped) return
        // threshold holds the step's distance value, not its index.
        s.threshold = s.stepThresholds[clamped].toFloat()
        lastThreshold = s.threshold
        _thresholdState.value = clamped
        textureManager.postOnGl { renderPass(s) }
    }

    fun commitFill(scope: CoroutineScope) {
        val s = session ?: return
        // The session is cleared right away, so setThreshold() and cancelFill() become no-ops
        // while the commit waits for the lock.
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0

        scope.launch(Dispatchers.IO) {
            sessionMutex.withLock {
                commitLocked(s)
            }
        }
    }

    // Must be called while holding sessionMutex
    private suspend fun commitLocked(s: FillSession) {
        val bitmap = textureManager.getBitmapSynced(s.savedBitmapId)
            ?: run {
                // Bitmap unavailable — still clean up GL textures
                textureManager.postOnGl {
                    GLES20.glDeleteTextures(2, intArrayOf(s.snapshotTexId, s.distMapTexId), 0)
                }
                return
            }

        // Snapshot the interim bitmap before any suspension
        val committed = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        // Replace the layer and read its new bitmap id on the main thread
        withContext(Dispatchers.Main) {
            layersHelper.replaceLayerWith(committed, UndoActionType.BUCKET)
            val newLayerBitmapId = layersHelper._layersState.value
                .find { it.id == -1 }?.bitmapId

            // Update GL texture content and clean up snapshot/distMap on GL thread after upload
            textureManager.postOnGl {
                if (newLayerBitmapId != null) {
                    val texId = textureManager.getTextureIdForBitmap(newLayerBitmapId)
                    if (texId != null) reuploadRgbaRaw(committed, texId)
                }
                // The textures are deleted only after this last pass, because the pass still binds
                // them.
                renderPass(s.copy(threshold = -1f))
                GLES20.glDeleteTextures(2, intArrayOf(s.snapshotTexId, s.distMapTexId), 0)
            }
        }
    }

    // Re-uploads the bitmap pixels into an existing texture; must run on the GL thread
    internal fun reuploadRgbaRaw(bitmap: Bitmap, texId: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buf = argbToRgbaBuffer(pixels)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf
        )
    }

    // Stops any in-progress loading and drops the current session
    fun abortFill() {
        aborted = true
        cancelFill()
    }

    fun cancelFill() {
        val s = session ?: return
        session = null
        _thresholdState.value = null
        _stepCountState.value = 0

        textureManager.postOnGl {
            // Render once more with threshold -1 before releasing the textures
            renderPass(s.copy(threshold = -1f))
            GLES20.glDeleteTextures(2, intArrayOf(s.snapshotTexId, s.distMapTexId), 0)
        }
    }

    internal fun renderPass(s: FillSession) {
        // Without a framebuffer for the layer, nothing is drawn.
        val fbo = textureManager.getFboForBitmapId(s.savedBitmapId) ?: return

        // Bind shader
        val prog = BucketShader.program()
        BucketShader.bindLocations()
        GLES20.glUseProgram(prog)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        GLES20.glViewport(0, 0, s.width, s.height)
        // With blending off, the shader output overwrites the target pixels instead of mixing with
        // them; blending is turned back on below.
        GLES20.glDisable(GLES20.GL_BLEND)

        // Channels are scaled to 0..1. For example, 0x80FF0000 gives a ≈ 0.502, r = 1, g = 0 and b
        // = 0.
        val a = ((s.fillArgb ushr 24) and 0xFF) / 255f
        val r = ((s.fillArgb ushr 16) and 0xFF) / 255f
        val g = ((s.fillArgb ushr 8) and 0xFF) / 255f
        val b = (s.fillArgb and 0xFF) / 255f

        // Bind data
        // TEXTURE0: snapshot layer texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s.snapshotTexId)
        GLES20.glUniform1i(BucketShader.uSnapshot, 0)
        // TEXTURE1: pre-computed distance map
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s.distMapTexId)
        GLES20.glUniform1i(BucketShader.uDistMap, 1)
        // Uniform: threshold and fill color
        GLES20.glUniform1f(BucketShader.uThreshold, s.threshold)
        GLES20.glUniform4f(BucketShader.uFillColor, r, g, b, a)

        // Run shader
        @Suppress("MagicNumber")
        val vb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
            .apply { position(0) }
        @Suppress("MagicNumber")
        val tb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
            .apply { position(0) }
        // Client-side arrays are passed straight in, so no vertex buffer object may be bound here.
        GLES20.glVertexAttribPointer(BucketShader.aPosition, 2, GLES20.GL_FLOAT, false, 0, vb)
        GLES20.glVertexAttribPointer(BucketShader.aTexCoord, 2, GLES20.GL_FLOAT, false, 0, tb)
        GLES20.glEnableVertexAttribArray(BucketShader.aPosition)
        GLES20.glEnableVertexAttribArray(BucketShader.aTexCoord)
        @Suppress("MagicNumber")
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(BucketShader.aPosition)
        GLES20.glDisableVertexAttribArray(BucketShader.aTexCoord)

        // After this function, clean:
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /** Convert ARGB_8888 pixels for GL upload: swaps R and B so the native-order ints give RGBA bytes */
    private fun argbToRgbaBuffer(pixels: IntArray): ByteBuffer {
        val buf = ByteBuffer.allocateDirect(pixels.size * 4).order(ByteOrder.nativeOrder())
        val intBuf: IntBuffer = buf.asIntBuffer()
        // RGBA packed where R is in low byte (little-endian)
        val rgba = IntArray(pixels.size) { i ->
            val c = pixels[i]
            ((c and 0xFF) shl 16) or
                    (c and 0x00FF00FF.inv()) or
                    ((c ushr 16) and 0xFF)
        }
        intBuf.put(rgba)
        buf.position(0)
        return buf
    }

    /** Upload ARGB pixels as RGBA_8888 texture. Returns textureId. */
    internal fun uploadRgbaTexture(pixels: IntArray, w: Int, h: Int): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])

        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, argbToRgbaBuffer(pixels)
        )
        return tex[0]
    }

    /** Upload a single-channel byte array as LUMINANCE texture. Returns textureId. */
    internal fun uploadAlphaTexture(data: ByteArray, w: Int, h: Int): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])

        // NEAREST keeps each texel's exact distance byte; linear filtering would blend
        // neighbouring distances across the threshold.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_NEAREST
        )
        // GLES 2.0 requires CLAMP_TO_EDGE and no mipmaps for non-power-of-two textures, which
        // layer sizes usually are.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        // One byte per pixel, in the same row order as the snapshot, so both textures line up
        // texel for texel.
        val buf = ByteBuffer.allocateDirect(data.size).put(data).apply { position(0) }
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
            GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf
        )
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4)
        return tex[0]
    }

    private fun buildSteps(distMap: ByteArray): FillMapping {
        // Collect unique distances present in the map, sorted ascending
        val present = BooleanArray(256)
        for (d in distMap) present[d.toInt() and 0xFF] = true
        val sorted = (0..<256).filter { present[it] }.toIntArray()
        // Only reached when the map has no pixels; a one-element step list keeps every index
        // lookup in range.
        if (sorted.isEmpty()) return FillMapping(intArrayOf(0), 0)

        // Find the largest gap between consecutive distances; the initial step is the one just before it
        var maxGap = -1
        var gapIdx = 0
        for (i in 0..<(sorted.size - 1)) {
            val gap = sorted[i + 1] - sorted[i]
            // Strict comparison keeps the first of several equal gaps. For sorted [0, 3, 5, 60,
            // 70] the gaps are 3, 2, 55, 10, so gapIdx is 2 (value 5).
            if (gap > maxGap) {
                maxGap = gap
                gapIdx = i
            }
        }

        // If no gap is large enough (max jump < GAP_MIN), fall back to the middle step.
        val initialIndex = if (maxGap < GAP_MIN) sorted.size / 2 else gapIdx

        return FillMapping(steps = sorted, initialIndex = initialIndex)
    }

    // Find which step index is closest to a previously used threshold value
    private fun closestStepIndex(steps: IntArray, target: Float): Int {
        // The target is truncated before comparing, and on equal distance the lower index wins.
        val t = target.toInt()
        var bestIdx = 0
        var bestDist = Int.MAX_VALUE
        for (i in steps.indices) {
            val d = abs(steps[i] - t)
            if (d < bestDist) {
                bestDist = d
                bestIdx = i
            }
        }
        return bestIdx
    }

    private fun computeDistanceMap(
        pixels: IntArray, w: Int, h: Int, sx: Int, sy: Int
    ): ByteArray {
        val total = w * h
        val dist = IntArray(total) { Int.MAX_VALUE }

        val seedIdx = sy * w + sx
        val seed = pixels[seedIdx]
        val sA = (seed ushr 24) and 0xFF
        val sR = (seed ushr 16) and 0xFF
        val sG = (seed ushr 8) and 0xFF
        val sB = (seed shr 0) and 0xFF

        // Bucket queue over levels 0..255 — grow each slot independently to avoid pre-allocating 256*total.
        // Pre-allocate once outside the BFS loop to avoid per-iteration heap allocation.
        val buckets = arrayOfNulls<IntArray>(256)
        val bucketLen = IntArray(256)

        dist[seedIdx] = 0
        val seedBucket = IntArray(64).also { it[0] = seedIdx; buckets[0] = it; bucketLen[0] = 1 }

        // 4-connectivity bucket-queue BFS
        for (level in 0..255) {
            while (bucketLen[level] > 0) {
                val bucket = buckets[level]!!
                val idx = bucket[--bucketLen[level]]
                // A pixel can sit in several buckets after later improvements; only the entry that
                // matches its final distance is expanded, and the rest are skipped.
                if (dist[idx] != level) continue

                val col = idx % w
                val row = idx / w
                // Relax the neighbours that lie inside the bounds
                if (col > 0) relax(idx - 1, level, pixels, dist, sA, sR, sG, sB, buckets, bucketLen)
                if (col < w - 1) relax(idx + 1, level, pixels, dist, sA, sR, sG, sB, buckets, bucketLen)
                if (row > 0) relax(idx - w, level, pixels, dist, sA, sR, sG, sB, buckets, bucketLen)
                if (row < h - 1) relax(idx + w, level, pixels, dist, sA, sR, sG, sB, buckets, bucketLen)
            }
        }

        // Distances fit one byte because steps never exceed 255; any pixel left at Int.MAX_VALUE
        // also becomes 255.
        return ByteArray(total) { dist[it].let { d -> if (d == Int.MAX_VALUE) 255 else d }.toByte() }
    }

    // Neighbour relaxation for the bucket-queue BFS
    private inline fun relax(
        nIdx: Int, level: Int,
        pixels: IntArray, dist: IntArray,
        sA: Int, sR: Int, sG: Int, sB: Int,
        buckets: Array<IntArray?>, bucketLen: IntArray
    ) {
        // Mean absolute channel difference to the seed colour
        val c = pixels[nIdx]
        val dA = (c ushr 24) and 0xFF; val dR = (c ushr 16) and 0xFF
        val dG = (c ushr 8) and 0xFF;  val dB = (c shr 0) and 0xFF
        // Mean of the four channel differences, always 0..255. For a seed of 0xFFFF0000 and a
        // neighbour of 0xFFC80000 this gives (0 + 55 + 0 + 0) / 4 = 13.
        val step = (abs(dA - sA) + abs(dR - sR) + abs(dG - sG) + abs(dB - sB)) / 4
        // A path's cost is its worst step, so reaching a pixel through a level-40 pixel costs at
        // least 40 even when the last step is small.
        val newDist = maxOf(level, step)
        if (newDist < dist[nIdx]) {
            dist[nIdx] = newDist
            val b = buckets[newDist] ?: IntArray(64).also { buckets[newDist] = it }.also { buckets[newDist] = it }
            // A full bucket doubles its capacity (64, 128, 256, and so on) and replaces the stored
            // array, so later pushes see the larger one.
            val next = if (bucketLen[newDist] >= b.size) b.copyOf(b.size * 2).also { buckets[newDist] = it } else b
            next[bucketLen[newDist]++] = nIdx
        }
    }

    private fun toArgb(color: HSVColor): Int {
        val intensity = (brushesHelper.currentBrush.value?.intensity ?: 1f).coerceIn(0f, 1f)
        // Brush intensity becomes the fill alpha. For example, 0.5 gives 127, and out-of-range
        // intensities are clamped first.
        val a = (intensity * 255f).toInt().coerceIn(0, 255)
        return Color.argb(
            a,
            color.red.toInt().coerceIn(0, 255),
            color.green.toInt().coerceIn(0, 255),
            color.blue.toInt().coerceIn(0, 255)
        )
    }

    private companion object {

        // Minimum largest gap for the gap-based initial step
        @Deprecated("Internal constant")
        const val GAP_MIN = 30

        // The value set to unreachable boundaries (non-fillable)
        @Deprecated("Internal constant")
        const val BARRIER_VALUE = 255
    }
}
