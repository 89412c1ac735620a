package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import io.sketchar.draw.proto.Events
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.nameToServerId
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewPhase
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.loadingOf
import gartevo.sketchar.server.service.ErrorResponseInterceptor
import gartevo.sketchar.server.service.LoggingWebSocketListener
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import retrofit2.HttpException
import java.io.File
import java.io.RandomAccessFile
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

class RoomConnection(
    internal val brushesHelper: BrushesHelper,
    internal val roomId: String?,
    val webSocketApi: WebSocketApi,
    private val cacheDir: File
) {
    // WebSocket instance for real-time room communication, null when disconnected
    internal var websocket: WebSocket? = null
    // Current user count in the room (derived from users list size)
    private val userCount = derivedStateOf { _users.size }
    // Current WebSocket URL for connection
    private var websocketUrl: String? = ""
    // Scheduled job for reconnecting
    internal var reconnectJob: Job? = null
    // Scheduled job for ping
    private var pingJob: Job? = null
    internal val PING_INTERVAL_MS = 30000L
    // Ids of strokes sent by this client
    val sendStrokesIdsList: MutableList<String> = Collections.synchronizedList(ArrayList())
    // Job for connecting and getting the snapshot
    private var connectJob: Job? = null

    // Coroutine scope for the WebSocket connection
    private val CoroutJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failing child, such as ping or reconnect, from cancelling the
     * others.
     */
    val CoroutineScope: CoroutineScope = kotlinx.coroutines.CoroutineScope(CoroutJob + Dispatchers.Main)

    // Strokes received from the WebSocket, buffered until they are emitted to touchFromInternetFlow
    val realtimeStrokeBuffer = ConcurrentLinkedQueue<StrokeEvent>()
    private var drainJob: Job? = null
    // Timeout job while awaiting the snapshot
    private var awaitingSnapshotTimeoutJob: Job? = null
    // Number of reconnect attempts since the last successful connection
    internal var reconnectAttempts = 0
    private val maxReconnectAttempts = 5

    // Preview priority: only previews with a higher priority than the current one are shown.
    private val previewPriority = AtomicInteger(0)

    // Called when buffered strokes need to be rendered.
    var triggerRendering: (() -> Unit)? = null

    // Suspends until the render pipeline is ready.
    var waitForRenderReady: (suspend () -> Unit)? = null

    // True after the first RoomInfo message has been received
    internal var receivedFirstRoomInfo = false

    // "Ended" state deferred until preview loading is done
    private var pendingEndedState = false

    // History of joined/left users
    val _usersHistory = mutableStateListOf<WebSocketGenerator.User>()
    val usersHistory: SnapshotStateList<WebSocketGenerator.User> = _usersHistory
    internal val _currentRoomId = MutableStateFlow("")
    val currentRoomId: StateFlow<String> = _currentRoomId.asStateFlow()
    internal val _roomName = MutableStateFlow("")
    val roomName: StateFlow<String> = _roomName.asStateFlow()
    internal val _hostUsername = MutableStateFlow("")
    val hostUsername: StateFlow<String> = _hostUsername.asStateFlow()
    internal val _roomDescription = MutableStateFlow("")
    val roomDescription: StateFlow<String> = _roomDescription.asStateFlow()
    internal val _roomSize = MutableStateFlow<WebSocketGenerator.Size?>(null)
    val roomSize: StateFlow<WebSocketGenerator.Size?> = _roomSize.asStateFlow()
    /**
     * A null roomId means NotMultiplayer. connectAndGetSnapshot and resetConnection then leave the
     * status unchanged.
     */
    private val _websocketStatus = MutableStateFlow<MultiplayerState>(
        if (roomId != null) MultiplayerState.Connecting else MultiplayerState.NotMultiplayer
    )
    val websocketStatus: StateFlow<MultiplayerState> = _websocketStatus.asStateFlow()
    var usePreviewOptimization = true
        private set
    // Preview/snapshot URL of the active room (null until it is known)
    internal val _previewImageUrl = MutableStateFlow<String?>(null)
    private val previewImageUrl: StateFlow<String?> = _previewImageUrl.asStateFlow()

    // Snapshot download progress (0f–1f)
    val downloadProgress = MutableStateFlow(0f)

    data class PreviewRequest(val roomId: String, val width: Int, val height: Int, val previewImageUrl: String? = null)

    // Exception handler for WebSocket connection
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        TimberLogger.logError("Caught exception: ${e.message}", e.stackTraceToString())
    }

    // Jobs of debug fake strokes
    private val debugFakeJobs: MutableList<Job> = Collections.synchronizedList(ArrayList())

    // Users currently in the room
    val _users = mutableStateListOf<WebSocketGenerator.User>()
    val users: SnapshotStateList<WebSocketGenerator.User> = _users

    // Strokes received from other users. The holder lets the flow be swapped on reset.
    internal var _touchFromInternetFlow = MutableSharedFlow<InputEvent>()
    private val _touchFlowHolder = MutableStateFlow(_touchFromInternetFlow)
    val touchFromInternetFlow: StateFlow<MutableSharedFlow<InputEvent>> = _touchFlowHolder.asStateFlow()

    // User events (join/leave)
    internal val _userEventFlow = MutableSharedFlow<WebSocketGenerator.UserSocketEvent>()
    val userEventFlow: SharedFlow<WebSocketGenerator.UserSocketEvent> = _userEventFlow.asSharedFlow()

    /** Cause of an unrecoverable disconnection. */
    enum class ErrorKind { GENERIC, VERSION_TOO_OLD }

    internal val _connectionErrorFlow = MutableSharedFlow<ErrorKind>()
    val connectionErrorFlow: SharedFlow<ErrorKind> = _connectionErrorFlow.asSharedFlow()

    // Emits preview requests
    internal val _previewRequestFlow = MutableSharedFlow<PreviewRequest>()
    val previewRequestFlow: SharedFlow<PreviewRequest> = _previewRequestFlow.asSharedFlow()

    /**
     * Preview source chosen by [pickPreviewSource]: the event id to start from,
     * an optional cached bitmap and whether a fresh preview is still downloaded in background.
     */
    data class SnapshotStrategy(
        val fromEventId: Long,
        val cachedBitmap: Bitmap?,
        val downloadFreshInBackground: Boolean,
        val name: String
    )

    companion object {
        // Debug fake strokes sent by startDebugFakeStrokes
        const val DEBUG_FAKE_STROKES_ENABLED = false
        const val DEBUG_FAKE_STROKE_COUNT = 200
        const val DEBUG_FAKE_STROKE_DELAY_MS = 80L
        const val DEBUG_FAKE_POINTS_PER_STROKE = 30

        internal val previewHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        }

        // Event id from the "event_id" query parameter, else from the file name
        fun parseEventId(previewUrl: String): Long {
            // Uses the "event_id" query value when it is positive. Otherwise it uses the digits
            // before the first dot of the last path segment, else 0. Examples:
            // ".../snap.png?event_id=77" gives 77, ".../1234.png" gives 1234, and "?event_id=0"
            // falls back to the file name.
            return try {
                val queryParams = Uri.parse(previewUrl).getQueryParameter("event_id")
                queryParams?.toLongOrNull()?.takeIf { it > 0 }
                    ?: previewUrl.substringAfterLast("/").substringBefore(".").toLongOrNull()
                    ?: 0L
            } catch (e: Exception) {
                TimberLogger.logThrowable("Failed to parse event_id from URL: $previewUrl", e)
                0L
            }
        }
    }

    /**
     * Chooses the snapshot source for the room's preview.
     *
     * Uses the newest decodable cached preview of [roomId]. If it already covers [fileEventId]
     * it is used as is. Otherwise the size of [previewServerUrl] is fetched: small or unknown
     * downloads are taken directly, else the cost of replaying strokes from the cache is compared
     * with downloading the file.
     */
    private suspend fun pickPreviewSource(
        previewServerUrl: String,
        fileEventId: Long,
        latestEventId: Long,
        roomId: String
    ): SnapshotStrategy {
        // Only index keys containing roomId are candidates, newest event id first. The first one
        // whose file decodes is used, and loadCachedBitmap deletes broken files along the way.
        val cached = readCacheIndex()
            .filter { it.key.contains(roomId) }
            .entries
            .sortedByDescending { it.value }
            .firstNotNullOfOrNull { entry -> loadCachedBitmap(entry.key)?.let { entry.value to it } }
        val cacheEventId = cached?.first ?: 0L
        val cacheBitmap = cached?.second

        // Cache already covers the file event
        if (cacheBitmap != null && cacheEventId >= fileEventId) {
            return SnapshotStrategy(cacheEventId, cacheBitmap, downloadFreshInBackground = false, name = "CacheFresh")
        }

        // A HEAD request runs on IO to read Content-Length. Any failure, or a missing or
        // non-numeric header, yields null.
        val contentLength: Long? = withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(previewServerUrl).head().build()
                previewHttpClient.newCall(request).execute().use { response ->
                    response.header("Content-Length")?.toLongOrNull()
                }
            } catch (_: Exception) {
                null
            }
        }
        // If the size is unknown and there is nothing cached, downloading is the only option.
        if (contentLength == null && cacheBitmap == null) {
            return SnapshotStrategy(fileEventId, null, downloadFreshInBackground = false, name = "Download(noCache)")
        }
        // Files under 1,000,000 bytes are always downloaded. Any cached bitmap is recycled here
        // because the strategy does not return it.
        if (contentLength != null && contentLength < 1_000_000L) {
            cacheBitmap?.recycle()
            return SnapshotStrategy(fileEventId, null, downloadFreshInBackground = false, name = "Download(small)")
        }

        // Cost model: replaying a stroke is priced at 100 ms, and downloading at 1,000,000 bytes
        // per second. Example: latest=500, cache=300, file=450, 3,000,000 bytes gives cache
        // 200×100=20000 ms against download 50×100+3000=8000 ms, so the download wins.
        val cacheStrokes = maxOf(latestEventId - cacheEventId, 0L)
        val downloadStrokes = maxOf(latestEventId - fileEventId, 0L)
        val cacheTime = cacheStrokes * 100.0
        // An unknown size makes the download cost Double.MAX_VALUE. A cached bitmap must exist to
        // reach here with no size, so the cache path always wins in that case.
        val downloadTime = downloadStrokes * 100.0 +
            (if (contentLength != null) contentLength / 1E06 * 1000.0 else Double.MAX_VALUE)

        // With no usable cache, cacheEventId is 0, so path A means replaying every stroke from an
        // empty canvas.
        val what = if (cacheEventId == 0L) "empty canvas" else "cache eid=$cacheEventId"
        TimberLogger.logDebug("RoomLoading",
            "Strategy: pathA($what +$cacheStrokes strokes) ~${cacheTime.toLong()}ms vs pathB(download ${(contentLength ?: 0L) / 1024}KB +$downloadStrokes strokes) ~${downloadTime.toLong()}ms")
        // Ties go to the download path. A cache-based result still asks for a fresh download in
        // the background.
        if (cacheTime < downloadTime) {
            return SnapshotStrategy(
                cacheEventId, cacheBitmap, downloadFreshInBackground = true, name = "Cache(faster,$what)"
            )
        }
        // The cached bitmap is not handed out on the download path, so it is recycled here.
        cacheBitmap?.recycle()
        return SnapshotStrategy(
            fileEventId, null, downloadFreshInBackground = false, name = "Download(${(contentLength ?: 0L) / 1024}KB)"
        )
    }

    fun loadCachedBitmap(previewUrl: String): Bitmap? {
        val file = getCacheFile(previewUrl)
        if (!file.exists()) return null
        // Validate PNG: must have IEND chunk near the end (complete data)
        val hasIend = file.length() >= 12 && try {
            RandomAccessFile(file, "r").use { raf ->
                raf.seek(raf.length() - 12)
                val tail = ByteArray(12).also { raf.readFully(it) }
                val iend = byteArrayOf(0x00, 0x00, 0x00, 0x00, 'I'.code.toByte(), 'E'.code.toByte(), 'N'.code.toByte(), 'D'.code.toByte())
                (0..4).any { tail.sliceArray(it until it + 8) contentEquals iend }
            }
        } catch (_: Exception) {
            false
        }
        // Incomplete files are deleted so they are not picked again on the next load.
        if (!hasIend) {
            TimberLogger.logInfo("RoomLoading", "Cache PNG incomplete (no IEND), deleting: ${file.name}")
            file.delete()
            return null
        }
        return try {
            // decodeFile returns null for undecodable data. The file is then deleted, and null is
            // returned to the caller.
            BitmapFactory.decodeFile(file.absolutePath).also { bmp ->
                if (bmp == null) {
                    TimberLogger.logInfo("RoomLoading", "Cache decode failed, deleting: ${file.name}")
                    file.delete()
                }
            }
        } catch (_: Exception) {
            file.delete()
            null
        }
    }

    /**
     * The file name is the 32-char hex MD5 of the URL. The preview_cache directory is created as a
     * side effect.
     */
    fun getCacheFile(previewUrl: String): File {
        val hash = java.security.MessageDigest.getInstance("MD5")
            .digest(previewUrl.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(File(cacheDir, "preview_cache").also { it.mkdirs() }, hash)
    }

    // --- Preview cache index ---
    // Plain JSON file mapping preview URL → latest eventId stored in cache.

    fun readCacheIndex(): MutableMap<String, Long> {
        // A missing, unreadable or malformed index yields an empty map. Each call returns a new
        // map.
        return try {
            val f = File(File(cacheDir, "preview_cache"), "cache_index.json")
            if (!f.exists()) return mutableMapOf()
            Gson().fromJson<MutableMap<String, Long>>(f.readText(), object : TypeToken<MutableMap<String, Long>>() {}.type) ?: mutableMapOf()
        } catch (_: Exception) {
            mutableMapOf()
        }
    }

    fun writeCacheIndexEntry(latestEventId: Long, previewUrl: String) {
        val index = readCacheIndex()
        index[previewUrl] = latestEventId
        // Keep at most 50 entries, dropping those with the lowest event ids
        if (index.size > 50) {
            val toRemove = index.entries.sortedBy { it.value }.take(index.size - 50)
            toRemove.forEach { index.remove(it.key) }
        }
        try {
            val f = File(File(cacheDir, "preview_cache"), "cache_index.json").also { it.parentFile?.mkdirs() }
            // Writes to a temp file and then renames it, so a reader never sees a half-written
            // index. Failures are ignored.
            val tmp = File(f.parentFile, "${f.name}.tmp")
            tmp.writeText(Gson().toJson(index))
            tmp.renameTo(f)
        } catch (_: Exception) {}
    }

    internal fun savePreviewToCache(previewUrl: String, bytes: ByteArray) {
        try {
            val cacheFile = getCacheFile(previewUrl)
            val tmpFile = File(cacheFile.parentFile, "${cacheFile.name}.tmp")
            tmpFile.writeBytes(bytes)
            tmpFile.renameTo(cacheFile)
            // Only previews with a positive event id get an index entry. pickPreviewSource finds
            // cached files only through the index.
            val eid = parseEventId(previewUrl)
            if (eid > 0) writeCacheIndexEntry(eid, previewUrl)
        } catch (e: Exception) {
            TimberLogger.logDebug("RtInitDebug", "Failed to save preview to cache: ${e.message}")
        }
    }

    /**
     * Offer a preview bitmap by priority.
     * Only a priority higher than the current one is applied.
     * Thumbs (priority <= 2) are loaded to the layer; full previews are stored via storeFullPreview
     * and also loaded to the layer while no thumb has been loaded yet.
     */
    internal fun offerPreview(bitmap: Bitmap, priority: Int, reason: String) {
        // Priorities must strictly increase, so an equal priority is rejected. The priority is
        // raised before the thumb-loaded check, so a skipped thumb still blocks lower offers.
        val current = previewPriority.get()
        if (current >= priority) {
            TimberLogger.logDebug("RoomLoading", "Preview skip: $reason (priority=$priority <= $current)")
            return
        }
        previewPriority.set(priority)
        if (priority <= 2) {
            // Thumb-quality
            if (_websocketStatus.value.loadingOf() is PreviewState.ThumbLoaded) {
                TimberLogger.logDebug("RoomLoading", "Preview skip: $reason — thumb already loaded")
                return
            }
            TimberLogger.logDebug("RoomLoading", "Thumb: $reason ${bitmap.width}x${bitmap.height}")
            CoroutineScope.launch(exceptionHandler + Dispatchers.Main) { loadPreviewToLayer?.invoke(bitmap) }
            return
        }
        // Full-size
        TimberLogger.logDebug("RoomLoading", "Full preview: $reason ${bitmap.width}x${bitmap.height}")
        val loading = _websocketStatus.value.loadingOf()
        // While loading is still in its first phase, the full preview also goes to the layer.
        // storeFullPreview is then called synchronously on the caller's thread.
        if (loading is PreviewState.LoadingPreview && loading.preview == PreviewPhase.Loading) {
            // No thumb yet — the full-size preview serves as the thumb
            TimberLogger.logDebug("RoomLoading", "Full preview as thumb (no thumb yet)")
            CoroutineScope.launch(exceptionHandler + Dispatchers.Main) { loadPreviewToLayer?.invoke(bitmap) }
        }
        storeFullPreview?.invoke(bitmap)
    }

    /** Applies a preview bitmap to the drawing layer. */
    var loadPreviewToLayer: (suspend (Bitmap) -> Unit)? = null

    /** Stores the full-size preview. */
    private var storeFullPreview: ((Bitmap) -> Unit)? = null

    /**
     * Apply a new [MultiplayerState] to [_websocketStatus] and log the transition.
     */
    fun applyStatus(status: MultiplayerState) {
        val old = _websocketStatus.value
        _websocketStatus.value = status
        TimberLogger.logDebug("RoomLoading", "status: ${old.describe()} -> ${status.describe()}")
    }

    private fun setWebsocketStatus(status: MultiplayerState) = applyStatus(status)

    fun sendBinary(protoPayload: ByteString, logTag: String) {
        TimberLogger.logDebug("WS_SEND", "[$logTag] binary ${protoPayload.size} bytes")
        websocket?.send(protoPayload)
    }

    /** Cancels and forgets all debug fake stroke jobs. */
    fun clearDebugFakeJobs() {
        debugFakeJobs.forEach {
            it.cancel() }
        debugFakeJobs.clear()
    }

    /**
     * Debug-only: sends fake strokes to the room when [DEBUG_FAKE_STROKES_ENABLED] is set.
     */
    fun startDebugFakeStrokes() {
        CoroutineScope.launch(exceptionHandler + Dispatchers.IO) {
            // The flag is checked inside the coroutine, so when disabled the launched job ends at
            // once. Fake strokes carry no points.
            if (!DEBUG_FAKE_STROKES_ENABLED) return@launch
            repeat(DEBUG_FAKE_STROKE_COUNT) { index ->
                sendDrawEvent(null, index.toLong(), false)
                delay(DEBUG_FAKE_STROKE_DELAY_MS)
            }
        }
    }

    /**
     * Closes the WebSocket and resets the connection state.
     */
    /** Drops the socket reference only; the status stays as set. */
    internal fun clearWebsocket() {
        websocket = null
    }

    fun resetConnection() {
        // UserDisconnected is set first, and only when a room id exists.
        if (roomId != null) applyStatus(MultiplayerState.UserDisconnected)
        connectJob?.cancel()
        reconnectJob?.cancel()
        pingJob?.cancel()
        pingJob = null
        reconnectAttempts = 0
        websocket?.close(1000, "clear")
        websocket = null
        websocketUrl = null
        _currentRoomId.value = ""
        realtimeStrokeBuffer.clear()
        drainJob?.cancel()
        awaitingSnapshotTimeoutJob?.cancel()
    }

    fun reconnect() {
        // Without a socket URL (first connect, or after resetConnection) the room is joined first.
        if (websocketUrl.isNullOrEmpty()) return connectAndGetSnapshot()
        // Every frame the listener receives (text, decoded protobuf, open/close/failure notes) goes
        // to the room message handler.
        val logsFun: (WebSocket, String) -> Unit = WebSocketMessageHandler(this)
        reconnectJob?.cancel()
        pingJob?.cancel()
        pingJob = null
        websocket?.close(1000, "reconnecting")
        websocket = websocketUrl?.let {
            var url = it
            // "&version" is appended as is, so websocketUrl must already carry a query string. The
            // encoding parameter then always joins with "&".
            url += "&version=1.1.0"
            url += (if (url.contains("?")) "&" else "?") + "encoding=protobuf"
            val request = Request.Builder().url(url).build()
            // A new client is built on every reconnect. The 300 s read timeout is far longer than
            // the 30 s ping interval.
            val client = OkHttpClient.Builder()
                .addInterceptor(ErrorResponseInterceptor())
                .connectionPool(ConnectionPool(5, 5, TimeUnit.MINUTES))
                .retryOnConnectionFailure(true)
                .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build()
            client.newWebSocket(request, LoggingWebSocketListener(logsFun, url))
        }
    }

    internal fun scheduleReconnect() {
        reconnectJob?.cancel()
        if (reconnectAttempts >= maxReconnectAttempts) {
            applyStatus(MultiplayerState.DisconnectTimedOut)
            return
        }
        applyStatus(MultiplayerState.Reconnecting)
        // Exponential backoff, capped at 16s
        val delayMs = min((1 shl reconnectAttempts) * 1000L, 16000L)
        reconnectJob = CoroutineScope.launch(exceptionHandler + Dispatchers.Main) {
            delay(delayMs)
            // The counter grows only after the delay has elapsed. resetConnection sets it back to
            // 0.
            reconnectAttempts++
            reconnect()
        }
    }

    internal fun startPing() {
        pingJob?.cancel()
        pingJob = CoroutineScope.launch(exceptionHandler + Dispatchers.IO) {
            while (true) {
                // The first ping is sent only after a full interval. Each ping is an empty binary
                // frame.
                delay(PING_INTERVAL_MS)
                sendBinary(ByteString.EMPTY, "ping")
            }
        }
    }

    internal fun stopPing() {
        pingJob?.cancel()
        pingJob = null
    }

    fun connectAndGetSnapshot() {
        // -1 is the default used when no user id is stored, meaning no one is logged in.
        val myUserId: Long? = Hawk.get("extra_user_id", -1L)
        if (myUserId != -1L) {
            roomId?.let { roomId ->
                connectJob?.cancel()
                pendingEndedState = false
                clearDebugFakeJobs()
                // Clear stale events from previous connection before new room's buffer arrives
                realtimeStrokeBuffer.clear()
                drainJob?.cancel()
                awaitingSnapshotTimeoutJob?.cancel()
                // Reset touchFromInternetFlow with a fresh SharedFlow
                _touchFromInternetFlow = MutableSharedFlow()
                _touchFlowHolder.value = _touchFromInternetFlow
                TimberLogger.logDebug("RoomLoading", "touchFromInternetFlow reset")

                TimberLogger.logDebug("RtInitDebug", "connectAndGetSnapshot: roomId=$roomId status=${_websocketStatus.value} thread=${Thread.currentThread().name}")
                val nowMs = System.currentTimeMillis()

                connectJob = CoroutineScope.launch(exceptionHandler + Dispatchers.IO) {
                    TimberLogger.logDebug("RtInitDebug", "connect coroutine started after ${System.currentTimeMillis() - nowMs}ms")
                    // The socket URL comes from joining the room over HTTP; 426 means this app version is too old.
                    websocketUrl = try { webSocketApi.joinRoom(roomId, "1.1.0").url } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        applyStatus(MultiplayerState.Disconnected)
                        _connectionErrorFlow.emit(if ((e as? HttpException)?.code() == 426) ErrorKind.VERSION_TOO_OLD else ErrorKind.GENERIC)
                        return@launch
                    }
                    if (websocketUrl.isNullOrEmpty()) return@launch
                    reconnect()
                    startPing()
                    // The first room_info gives the preview; the snapshot is then asked for from the
                    // event the chosen preview source covers (0, unset, asks for the whole room).
                    awaitingSnapshotTimeoutJob = CoroutineScope.launch(exceptionHandler) { snapshotTimeout() }
                    val loading = awaitPreviewState().loadingOf() as PreviewState.LoadingPreview
                    val fullUrl = loading.fullUrl
                    var fromEventId = 0L
                    if (fullUrl.isNullOrEmpty()) {
                        updateLoadingState(PreviewState.LoadingPreview(preview = PreviewPhase.NoPreview))
                    } else if (parseEventId(fullUrl) > 0) {
                        val eventId = parseEventId(fullUrl)
                        val startMs = System.currentTimeMillis()
                        val source = pickPreviewSource(fullUrl, eventId, loading.eventsCount, roomId)
                        fromEventId = source.fromEventId
                        CoroutineScope.launch(exceptionHandler) { SnapshotLoadTimer(this@RoomConnection, startMs, source)() }
                        // A start other than the preview's event: the cached bitmap or a blank canvas,
                        // and the full preview only when the strategy asks for it.
                        if (source.fromEventId != eventId) {
                            source.cachedBitmap?.let { offerPreview(it, 3, "CachedStrategy") }
                                ?: updateLoadingState(PreviewState.LoadingPreview(preview = PreviewPhase.NoPreview))
                            if (source.downloadFreshInBackground) CoroutineScope.launch(exceptionHandler + Dispatchers.IO) { FullSnapshotLoadJob(this@RoomConnection, fullUrl).run() }
                        } else loadCachedBitmap(fullUrl)?.let { offerPreview(it, 3, "DiskCache") } ?: run {
                            loading.thumbUrl?.let { CoroutineScope.launch(exceptionHandler + Dispatchers.IO) { ThumbLoadCoroutine(this@RoomConnection, it)() } }
                            CoroutineScope.launch(exceptionHandler + Dispatchers.IO) { FullSnapshotLoadJob(this@RoomConnection, fullUrl).run() }
                        }
                    }
                    sendBinary(ByteString.of(*Events.Event.newBuilder().setSnapshotRequest(Events.SnapshotRequest.newBuilder()
                        .apply { if (fromEventId > 0) setFromEventId(fromEventId) }).build().toByteArray()),
                        "snapshot_request eid=$fromEventId")
                }
            }
                ?: TimberLogger.logDebug("WebSocket", "connectAndGetSnapshot: roomId is null, skipping")
        } else {
            TimberLogger.logWarning("RoomLoading", "No user logged in, cannot join room")
            // connectionErrorFlow has no replay, so this error is lost if nothing is collecting at
            // that moment.
            kotlinx.coroutines.CoroutineScope(Dispatchers.Main).launch {
                _connectionErrorFlow.emit(ErrorKind.GENERIC)
            }
        }
    }

    /**
     * Disconnect the WebSocket due to user action.
     * Sets [_websocketStatus] to [MultiplayerState.UserDisconnected] and closes the WebSocket.
     */
    fun disconnectByUser() {
        if (roomId != null) applyStatus(MultiplayerState.UserDisconnected)
        connectJob?.cancel()
        reconnectJob?.cancel()
        pingJob?.cancel()
        pingJob = null
        clearDebugFakeJobs()
        drainJob?.cancel()
        awaitingSnapshotTimeoutJob?.cancel()
        val ws = websocket
        ws?.close(1000, "disconnect by user")
    }

    /**
     * Emits all buffered strokes to touchFromInternetFlow, yielding every 5 strokes.
     */
    suspend fun emitBufferedStrokes() {
        TimberLogger.logDebug("ThumbMode", "emitBufferToRT: buffer=${realtimeStrokeBuffer.size}")
        var sent = 0
        while (true) {
            // Polls until the queue is empty, so strokes added during the drain are emitted too.
            // emit suspends until every subscriber has taken the event.
            val event = realtimeStrokeBuffer.poll() ?: break
            SnapshotTracker.onWsReceived()
            _touchFromInternetFlow.emit(event)
            SnapshotTracker.onFlowEmitted()
            sent++
            if (sent % 5 == 0) kotlinx.coroutines.yield()
        }
        TimberLogger.logDebug("ThumbMode", "emitBufferToRT done: $sent strokes")
    }

    /**
     * Called when a received stroke fails to render.
     */
    fun onStrokeRenderFailed(cause: Throwable) {
        TimberLogger.logError("stroke render failed, closing room: ${cause.message}", cause.stackTraceToString())
        // A render failure triggers the backoff reconnect path, so repeated failures count toward
        // maxReconnectAttempts.
        CoroutineScope.launch(exceptionHandler) {
            scheduleReconnect()
        }
    }
    /**
     * Update the current loading state.
     * Also applies a deferred "ended" state once preview loading is done.
     */
    fun updateLoadingState(newLoading: PreviewState) {
        val previousStatus = _websocketStatus.value
        // Loading updates are ignored unless the room is Active. A deferred Ended state is applied
        // once, when loading reaches Done.
        if (previousStatus is MultiplayerState.Active) {
            if (newLoading is PreviewState.Done && pendingEndedState) {
                pendingEndedState = false
                applyStatus(MultiplayerState.Ended)
            } else {
                applyStatus(previousStatus.copy(loading = newLoading))
            }
        }
    }

    /**
     * Clears sent stroke ids, buffered strokes and pending jobs, and resets touchFromInternetFlow.
     */
    fun clearMaskPoints() {
        sendStrokesIdsList.clear()
        SnapshotTracker.abort()
        realtimeStrokeBuffer.clear()
        drainJob?.cancel()
        awaitingSnapshotTimeoutJob?.cancel()
        clearDebugFakeJobs()
        // Reset touchFromInternetFlow so old strokes don't replay
        _touchFromInternetFlow = MutableSharedFlow()
        _touchFlowHolder.value = _touchFromInternetFlow
        TimberLogger.logDebug("RoomLoading", "touchFromInternetFlow reset")
    }

    fun sendDrawEvent(
        points: List<BezierNode>?,
        randomSeed: Long?,
        erase: Boolean,
    ): String {
        val brushColor =
            brushesHelper.currentBrush.value?.paintColor?.let {
                WebSocketGenerator.Color(
                    it.red.toInt(),
                    it.green.toInt(),
                    it.blue.toInt(),
                )
            }

        val tool = if (erase) "erase" else "brush"
        val sentId = UUID.randomUUID().toString()
        // The id is recorded even when no websocket exists and nothing is actually sent.
        sendStrokesIdsList.add(sentId)
        TimberLogger.logDebug("EraserDebug", "sendDrawEvent tool=$tool points=${points?.size ?: 0} id=$sentId")

    val drawEvent = WebSocketGenerator.DrawEvent(
        stroke_id = sentId,
        tool = tool,
        brush_settings_id = nameToServerId(brushesHelper.currentBitmapBrush ?: "").toInt(),
        brush_weight = brushesHelper.currentBrush.value?.weight
            ?: 0f,
        brush_intensity = brushesHelper.currentBrush.value?.intensity
            ?: 0f,
        brush_color = brushColor ?: WebSocketGenerator.Color(),
        random_seed = randomSeed?.toInt() ?: 42,
        points = points?.map { node ->
            WebSocketGenerator.BezierNode(
                inPoint = WebSocketGenerator.Point(
                    x = node.outPoint.x,
                    y = node.outPoint.y,
                    speed = node.outPoint.speed,
                ),
                anchor = WebSocketGenerator.Point(
                    x = node.anchorPoint.x,
                    y = node.anchorPoint.y,
                    speed = node.anchorPoint.speed,
                ),
                outPoint = WebSocketGenerator.Point(
                    x = node.inPoint.x,
                    y = node.inPoint.y,
                    speed = node.inPoint.speed,
                ),
            )
        } ?: emptyList(),
    )

    val pbDrawEvent = Events.DrawEvent.newBuilder()
        .setTool(drawEvent.tool)
        .setBrushSettingsId(drawEvent.brush_settings_id)
        .setBrushWeight(drawEvent.brush_weight)
        .setBrushIntensity(drawEvent.brush_intensity)
        .setBrushColor(Events.Color.newBuilder()
            .setR(drawEvent.brush_color.r).setG(drawEvent.brush_color.g).setB(drawEvent.brush_color.b).build())
        .setRandomSeed(drawEvent.random_seed)
        .setTimestamp(drawEvent.timestamp)
    drawEvent.stroke_id?.let { pbDrawEvent.setStrokeId(it) }
    drawEvent.id?.let { pbDrawEvent.setId(it.toInt()) }
    drawEvent.points?.forEach { p ->
        val bn = Events.Point.newBuilder()
        p.inPoint?.let { ip ->
            bn.setIn(Events.ControlPoint.newBuilder()
                .setX(ip.x?.toDouble() ?: 0.0).setY(ip.y?.toDouble() ?: 0.0).setSpeed(ip.speed?.toDouble() ?: 0.0).build())
        }
        p.anchor?.let { a ->
            bn.setAnchor(Events.ControlPoint.newBuilder()
                .setX(a.x?.toDouble() ?: 0.0).setY(a.y?.toDouble() ?: 0.0).setSpeed(a.speed?.toDouble() ?: 0.0).build())
        }
        p.outPoint?.let { op ->
            bn.setOut(Events.ControlPoint.newBuilder()
                .setX(op.x?.toDouble() ?: 0.0).setY(op.y?.toDouble() ?: 0.0).setSpeed(op.speed?.toDouble() ?: 0.0).build())
        }
        pbDrawEvent.addPoints(bn.build())
    }
    // The DrawEvent is wrapped in Draw and then in Event before being serialised as one binary
    // frame.
    sendBinary(ByteString.of(*Events.Event.newBuilder()
                .setDraw(Events.Draw.newBuilder().setDraw(pbDrawEvent.build()).build()).build().toByteArray()
            ),
        "draw tool=$tool points=${points?.size ?: 0} id=$sentId")
        return sentId
    }

    /** state=ended arrived: Ended is applied by updateLoadingState once loading reaches Done. */
    internal fun markEndedPending() {
        pendingEndedState = true
    }

    /** The snapshot has started arriving, so the wait for it no longer times out. */
    internal fun cancelSnapshotTimeout() {
        awaitingSnapshotTimeoutJob?.cancel()
    }

    /** Flushes the realtime buffer into the touch flow once no snapshot is loading. */
    internal fun startDraining() {
        val loading = websocketStatus.value.loadingOf()
        if (loading != null && loading !is PreviewState.Done) return
        if (realtimeStrokeBuffer.isEmpty() || drainJob?.isActive == true) return
        drainJob = CoroutineScope.launch(exceptionHandler) { emitBufferedStrokes() }
    }

    /** Replays the buffered strokes once rendering is ready, then finishes loading. */
    internal suspend fun renderFromBuffer() {
        waitForRenderReady?.invoke()
        emitBufferedStrokes()
        updateLoadingState(PreviewState.Done)
    }

    /** Set the callback for storing the full-size preview. */
    fun setStoreFullPreview(f: ((Bitmap) -> Unit)?) { storeFullPreview = f }
}
