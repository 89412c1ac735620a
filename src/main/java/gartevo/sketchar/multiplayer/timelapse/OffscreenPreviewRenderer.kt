/*
 * Renders a room's drawing to a PNG in the cache directory without a visible surface. When a
 * preview URL carries a positive event id, that image is downloaded and used as the background,
 * and only snapshot events with larger ids are drawn on top. Otherwise every snapshot event is
 * drawn from scratch. Strokes are converted and handed to a HeadlessRenderThread, with the number
 * awaiting rendering kept bounded, and the result is captured to a file. Each instance lets one
 * render run at a time, and every failure path returns null instead of throwing.
 */
package gartevo.sketchar.multiplayer.timelapse

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.StrokeEvent
import gartevo.sketchar.server.service.DrawDataConverter
import gartevo.sketchar.server.service.WebSocketApi
import okhttp3.OkHttpClient
import okhttp3.Request

class OffscreenPreviewRenderer(
    private val context: Context,
    private val brushesHelper: BrushesHelper,
    private val webSocketApi: WebSocketApi
) {

    companion object {
        private const val TAG = "OffscreenPreviewRenderer"
        /**
         * Upper bound on strokes submitted to the render thread but not yet counted as rendered;
         * above it the submit loop sleeps until the thread catches up.
         */
        private const val MAX_IN_FLIGHT = 16

        /**
         * One client, created lazily and shared by all instances, with 10-second connect and read
         * timeouts.
         */
        private val previewHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Blocking GET that returns a bitmap only for HTTP 200. Any other status or any exception
         * gives null, and so does a body that BitmapFactory cannot decode. The response is closed
         * on both status branches.
         */
        fun downloadPreview(url: String): Bitmap? {
            return try {
                val request = Request.Builder().url(url).build()
                TimberLogger.logDebug(TAG, "UPLOAD: requesting preview: $url")
                val response = previewHttpClient.newCall(request).execute()
                if (response.code == 200) {
                    val bitmap = response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                    response.close()
                    bitmap
                } else {
                    TimberLogger.logWarning(TAG, "Failed to download preview: HTTP ${response.code}")
                    response.close()
                    null
                }
            } catch (e: Exception) {
                TimberLogger.logException("Failed to download preview bitmap: ${e.message}", e)
                null
            }
        }
    }

    private val isRendering = AtomicBoolean(false)

    suspend fun renderPreview(
        roomId: String,
        width: Int,
        height: Int,
        previewUrl: String?
    ): PreviewRenderResult? {
        // A second call made while a render is running returns null at once; the flag is cleared
        // in the outer finally, which also runs for every early return below.
        if (!isRendering.compareAndSet(false, true)) {
            TimberLogger.logDebug(TAG, "Preview render already in progress, skipping")
            return null
        }

        return try {
            // 1. Determine incremental preview base
            var sincePreviewId = 0L
            var existingPreview: Bitmap? = null

            if (!previewUrl.isNullOrEmpty()) {
                // The query parameter event_id is tried first, then the last path segment without
                // ".png". For example ".../1234.png" gives 1234, and a non-numeric segment or a
                // parse exception gives 0.
                val previewTimestamp = try {
                    val uri = Uri.parse(previewUrl)
                    uri.getQueryParameter("event_id")?.toLongOrNull() ?: uri.lastPathSegment
                        ?.removeSuffix(".png")?.toLongOrNull() ?: 0L
                } catch (_: Exception) { 0L }

                // The base is adopted only when both the id is positive and the download succeeds;
                // otherwise sincePreviewId stays 0 and the full snapshot is drawn.
                if (previewTimestamp > 0) {
                    val preview = downloadPreview(previewUrl)
                    if (preview != null) {
                        existingPreview = preview
                        sincePreviewId = previewTimestamp
                        TimberLogger.logDebug(TAG, "Using existing preview as base, from_event_id=$previewTimestamp")
                    }
                }
            }

            // 2. Fetch snapshot
            val snapshot = try {
                // A snapshot failure ends the render with null, and the return passes through the
                // outer finally that clears isRendering.
                webSocketApi.getSnapchot(roomId, "0")
            } catch (e: Exception) {
                TimberLogger.logWarning(TAG, "Failed to get snapshot: ${e.message}")
                return null
            }

            val allEvents = snapshot.data ?: emptyList()
            if (allEvents.isEmpty() && existingPreview == null) {
                TimberLogger.logDebug(TAG, "Snapshot is empty for room $roomId")
                return null
            }

            // Computed over all snapshot events, not only the new ones, with null ids counted as 0
            // and an empty list giving 0; this becomes the result's lastEventId.
            val maxEventId = allEvents.maxOfOrNull { it.id ?: 0 } ?: 0
            TimberLogger.logDebug(TAG, "UPLOAD: snapshot total=${allEvents.size} strokes, lastEventId=$maxEventId, fromEventId=$sincePreviewId")
            val totalEvents = allEvents.size

            // 3. Filter events: only new ones after preview base
            val events = if (sincePreviewId > 0) {
                // Strictly greater than the base id: with sincePreviewId = 100, event 100 is
                // dropped and 101 is kept. Events with a null id count as 0, so they are dropped
                // whenever a base exists.
                allEvents.filter { (it.id ?: 0).toLong() > sincePreviewId }
            } else {
                allEvents
            }

            // 4. Stop when there is nothing to draw
            val touches = emptyList<StrokeEvent>()
            TimberLogger.logDebug(TAG, "UPLOAD: rendering ${events.size} new strokes on top of preview (preview covers $sincePreviewId events)")
            // With a base image and no new events, the render still runs and re-captures the base
            // unchanged.
            if (events.isEmpty() && existingPreview == null) {
                TimberLogger.logDebug(TAG, "No valid touch events after conversion")
                return null
            }

            // Ensure brushes are loaded
            brushesHelper.preload()

            // 5. Setup offscreen render thread
            val previewFile = File(context.cacheDir, "preview_${System.currentTimeMillis()}.png")
            TimberLogger.logDebug(TAG, "Render size: ${width}x${height}")
            val renderThread = HeadlessRenderThread(
                context = context,
                width = width,
                height = height,
                outputFile = null,
                brushesHelper = brushesHelper,
                undoHelper = DrawUndoHelper(context.cacheDir.path)
            )

            renderThread.start()
            // Shutdown is called here explicitly because the inner try/finally that normally shuts
            // the thread down has not been entered yet.
            if (!renderThread.waitUntilReady()) {
                TimberLogger.logWarning(TAG, "Preview skipped: render thread was not ready")
                renderThread.shutdown()
                return null
            }

            try {
                // 6. Load existing preview as background
                if (existingPreview != null) {
                    // The downloaded bitmap is recycled right after the load attempt, whatever its
                    // outcome, and is not touched again.
                    val loaded = renderThread.loadBackgroundBitmap(existingPreview)
                    existingPreview.recycle()
                    if (!loaded) {
                        TimberLogger.logWarning(TAG, "Preview skipped: background preview was not loaded")
                        return null
                    }
                    TimberLogger.logDebug(TAG, "Background preview loaded, rendering ${events.size} new strokes")
                }

                // 7. Convert and render strokes in batches
                renderThread.renderedStrokesCount.set(0)
                val renderStartTime = System.currentTimeMillis()
                var submittedCount = 0

                for (event in events) {
                    // Events that fail conversion are skipped and not counted, so they never hold
                    // up the wait loops.
                    val touch = DrawDataConverter.toTouchStream(event, brushesHelper) ?: continue
                    renderThread.renderStroke(touch)
                    submittedCount++

                    val batchStart = System.currentTimeMillis()
                    // Backpressure: with 20 submitted and 3 rendered, 17 are in flight (> 16), so
                    // the loop sleeps in 5 ms steps. After 30 seconds for one stroke it gives up
                    // and submits the next one anyway. Thread.sleep blocks the calling thread, not
                    // just the coroutine.
                    while (submittedCount - renderThread.renderedStrokesCount.get() > MAX_IN_FLIGHT) {
                        if (System.currentTimeMillis() - batchStart >= 30_000L) break
                        Thread.sleep(5)
                    }
                }

                val waitStart = System.currentTimeMillis()
                // Final drain: the loop polls every 50 ms for up to about 30 seconds, then
                // continues to the failure check and capture even if strokes are still pending.
                while (renderThread.renderedStrokesCount.get() < submittedCount) {
                    Thread.sleep(50)
                    if (System.currentTimeMillis() - waitStart > 30_000L) {
                        TimberLogger.logWarning(TAG, "Timeout waiting for strokes: rendered=${renderThread.renderedStrokesCount.get()}/$submittedCount")
                        break
                    }
                }

                TimberLogger.logDebug(TAG, "Strokes rendered: ${renderThread.renderedStrokesCount.get()}/$submittedCount in ${System.currentTimeMillis() - renderStartTime}ms")
                // This is checked only after the wait, so one failed stroke discards the whole
                // preview.
                if (renderThread.isRenderFailed) {
                    TimberLogger.logWarning(TAG, "Preview skipped: some strokes failed with OOM")
                    return null
                }

                // 8. Capture to file
                val captured = renderThread.captureToFile(previewFile.absolutePath)
                if (!captured) {
                    TimberLogger.logWarning(TAG, "Failed to capture preview to file")
                    return null
                }

                TimberLogger.logDebug(TAG, "UPLOAD: saved ${previewFile.absolutePath}, lastEventId=$maxEventId, totalStrokes=$totalEvents, newStrokes=$submittedCount, fileSize=${previewFile.length()} bytes")

                // The diagnostics field is always left empty by this method.
                PreviewRenderResult(
                    file = previewFile,
                    lastEventId = maxEventId.toLong(),
                    diagnostics = ""
                )
            } finally {
                // Every path after a successful start reaches this, including the early null
                // returns inside the try, so the render thread is always shut down.
                renderThread.shutdown()
            }
        } catch (e: Exception) {
            // Any exception not caught earlier, including from brush preloading or thread start,
            // is logged and turned into null.
            TimberLogger.logException("Preview render failed: ${e.message}", e)
            null
        } finally {
            isRendering.set(false)
        }
    }

}
