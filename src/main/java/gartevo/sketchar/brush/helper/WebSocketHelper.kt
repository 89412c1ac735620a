/*
 * Keeps one multiplayer room's socket session: it opens the socket from websocketUrl and sends
 * every incoming message and connection note through one listener lambda. That lambda turns them
 * into StateFlow and SharedFlow values, Compose state lists and callbacks that other code
 * observes. Incoming strokes go straight to the touch flow, or wait in realtimeStrokeBuffer while
 * the loading phase inside WebSocketStatus.Active is not Done, and emitBufferToRT drains them
 * later. Role, moderation and draw commands go out as binary frames built by ProtoJsonBridge; room
 * creation and joining go out as JSON text. A dropped connection leads to retries with growing
 * delays, and a ping loop runs while a socket is open. Preview bitmaps are cached on disk under
 * MD5 names with a JSON index by event id, used to weigh a cached picture plus replayed strokes
 * against a fresh download.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.Collections
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import gartevo.sketchar.base.FileUtils
import gartevo.sketchar.base.L
import gartevo.sketchar.base.zip.nameToServerId
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.multiplayer.state.LoadingState
import gartevo.sketchar.multiplayer.state.PreviewStatus
import gartevo.sketchar.multiplayer.state.RoomRole
import gartevo.sketchar.multiplayer.state.SnapshotStatus
import gartevo.sketchar.multiplayer.state.WebSocketStatus
import gartevo.sketchar.multiplayer.state.getCurrentLoading
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.toErrorCode
import gartevo.sketchar.server.service.ProtoJsonBridge
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.server.service.WebSocketGenerator.Color
import gartevo.sketchar.server.service.WebSocketGenerator.DrawEvent
import gartevo.sketchar.server.service.WebSocketGenerator.Event
import gartevo.sketchar.server.service.WebSocketGenerator.LikeService
import gartevo.sketchar.server.service.WebSocketGenerator.Point
import gartevo.sketchar.server.service.WebSocketGenerator.RoomData
import gartevo.sketchar.server.service.WebSocketGenerator.Size
import gartevo.sketchar.server.service.WebSocketGenerator.User
import gartevo.sketchar.server.service.WebSocketGenerator.UserSocketEvent
import gartevo.sketchar.server.service.toTouchFromInternetEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Управляет WebSocket-соединением комнаты мультиплеера: статус подключения и роль,
 * список пользователей, буфер realtime-штрихов и локальный кэш превью.
 */
class WebSocketHelper(
    internal val brushesHelper: BrushesHelper,
    private val roomId: String?,
    val webSocketApi: WebSocketApi,
    val cacheDir: File
) {

    // region Properties — Core state & API

    private var websocket: WebSocket? = null
    /**
     * Base socket address. connect() appends "&version=1.0.0", so the value must already carry a
     * query string. When it is null, connect() creates no socket, and clear() sets it to null.
     */
    internal var websocketUrl: String? = ""

    /**
     * Payload of previewRequestFlow. handleSendPreview builds it from the current room id,
     * roomSize and previewImageUrl when the server sends send_preview_image.
     */
    data class PreviewRequest(
        val roomId: String,
        val width: Int,
        val height: Int,
        val previewImageUrl: String? = null,
    )

    // endregion

    // region Loading orchestration callbacks

    /** Показать preview-изображение в слое. */
    var loadPreviewToLayer: (suspend (Bitmap) -> Unit)? = null
    /** Сохранить полное preview без отображения. */
    var storeFullPreview: ((Bitmap) -> Unit)? = null
    /** Запустить рендеринг. */
    var triggerRendering: (() -> Unit)? = null
    /** Ожидание готовности рендера. */
    var waitForRenderReady: (suspend () -> Unit)? = null

    // endregion

    // region Coroutine machinery

    private val CoroutJob: CompletableJob = SupervisorJob()
    /**
     * All of the helper's own coroutines run here. With a SupervisorJob, one failing child does
     * not cancel the others. Launches that name Dispatchers.IO override the Main default.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + CoroutJob)

    /**
     * Holds the IO coroutine started by connectAndGetSnapshot. A new call cancels it, and so does
     * disconnect().
     */
    private var connectJob: Job? = null
    /**
     * The pending delayed reconnect. scheduleReconnect, connect(), onOpen, disconnect() and
     * clear() all cancel it, so at most one retry waits at a time.
     */
    private var reconnectJob: Job? = null
    /**
     * Counts consecutive retries. reconnectAfterDelay increments it, onOpen and clear() reset it
     * to 0, and scheduleReconnect gives up once it reaches maxReconnectAttempts.
     */
    internal var reconnectAttempts = 0

    /** true = пришёл state=ended, но loading ещё не Done → Ended применяется при Done. */
    private var pendingEndedState = false
    /**
     * Set after the first room_info is handled. The first user list is taken as a baseline and
     * produces no join, leave or role events.
     */
    private var receivedFirstRoomInfo = false
    /**
     * Cancelled by resetSnapshotState, connectAndGetSnapshot, disconnect(), clear(), and by
     * handleSnapshotStart once snapshot_start arrives.
     */
    private var awaitingSnapshotTimeoutJob: Job? = null

    /** Debug: фейковые async-генераторы — должны отменяться при disconnect. */
    private val debugFakeJobs = Collections.synchronizedList(mutableListOf<Job>())

    // region CoroutineExceptionHandler — ловит ошибки корутин

    internal val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        L.e("WebSocketHelper", "Coroutine error: ${throwable.message}")
    }

    // endregion

    /** Отправка через активный WebSocket с логированием. */
    private fun wsSend(data: String, tag: String = "") {
        L.d("WS_SEND", "[$tag] ${data.take(200)}")
        // The safe call sends nothing while websocket is null. Commands issued before connect() or
        // after the field is cleared are dropped without error.
        websocket?.send(data)
    }

    private fun wsSend(data: ByteString, tag: String = "") {
        L.d("WS_SEND", "[$tag] binary ${data.size} bytes")
        // Same null rule as the text variant. Only the frame's size goes into the diagnostic line.
        websocket?.send(data)
    }

    /**
     * Обновляет loading внутри статуса Active.
     * Если ожидается Ended (pendingEndedState) и loading стал Done — переходим в Ended.
     */
    internal fun updateLoading(newLoading: LoadingState) {
        // Loading lives only inside Active, so under any other status (Connecting, Restoring,
        // Banned, Kicked, Ended) this call is a no-op.
        val current = _websocketStatus.value
        if (current is WebSocketStatus.Active) {
            // Example: the status is Active(PARTICIPANT, ThumbLoaded) and pendingEndedState is
            // true. updateLoading(Done) then produces Ended and clears the flag, instead of
            // Active(PARTICIPANT, Done).
            if (newLoading is LoadingState.Done && pendingEndedState) {
                pendingEndedState = false
                setStatus(WebSocketStatus.Ended)
                return
            }
            // copy keeps the role and replaces only the loading phase.
            setStatus(current.copy(loading = newLoading))
        }
    }

    /** Логирование смены статуса — диагностика race condition. */
    private fun setStatus(newStatus: WebSocketStatus) {
        val oldStatus = _websocketStatus.value
        // MutableStateFlow.value may be written from any thread. Collectors see only the latest
        // value, so two quick changes can reach them as one.
        _websocketStatus.value = newStatus
        L.d("RoomLoading", "status: ${oldStatus.debugName} -> ${newStatus.debugName}")
    }

    private fun loadPreviewIfBetter(bitmap: Bitmap, priority: Int, source: String) {
        // Priorities only rise: a bitmap is used only when its priority is strictly higher than
        // the stored one. Example: after a thumb at 2, another thumb at 1 or 2 is skipped, while a
        // full preview at 3 passes.
        val current = previewPriority.get()
        if (priority <= current) {
            L.d("RoomLoading", "Preview skip: $source (priority=$priority <= $current)")
            return
        }

        // The priority is recorded before the thumb branch checks ThumbLoaded. A thumb skipped
        // there still raises the bar for every later bitmap.
        previewPriority.set(priority)

        if (priority <= 2) {
            // Thumbnail: грузить только если thumb ещё не загружен
            val loading = getCurrentLoading(_websocketStatus.value)
            if (loading is LoadingState.ThumbLoaded) {
                L.d("RoomLoading", "Preview skip: $source — thumb already loaded")
                return
            }
            L.d("RoomLoading", "Thumb: $source ${bitmap.width}x${bitmap.height}")
            // The layer callback is a suspend function, so it runs in its own Main coroutine and
            // this method returns without waiting for it.
            coroutineScope.launch(Dispatchers.Main + exceptionHandler) {
                loadPreviewToLayer?.invoke(bitmap)
            }
        } else {
            // Full preview: всегда сохраняется; в слой грузится, только если preview ещё в статусе Loading
            L.d("RoomLoading", "Full preview: $source ${bitmap.width}x${bitmap.height}")

            val loading = getCurrentLoading(_websocketStatus.value)
            // A full preview reaches the layer only while LoadingPreview still reports preview
            // Loading. In every other phase it is only handed to storeFullPreview.
            if (loading is LoadingState.LoadingPreview && loading.preview == PreviewStatus.Loading) {
                L.d("RoomLoading", "Full preview as thumb (no thumb yet)")
                coroutineScope.launch(Dispatchers.Main + exceptionHandler) {
                    loadPreviewToLayer?.invoke(bitmap)
                }
            }

            storeFullPreview?.invoke(bitmap)
        }
    }


    /** Новый поток touch-событий; подписчики переключаются через _touchFlowHolder. */
    private fun resetTouchFlow() {
        // A fresh MutableSharedFlow with no replay, so strokes of the previous session are not
        // delivered again. Updating the holder lets collectors of touchFromInternetFlow move to
        // the new instance.
        val newFlow = MutableSharedFlow<WebSocketEvent>()
        _touchFromInternetFlow = newFlow
        _touchFlowHolder.value = newFlow
        L.d("RoomLoading", "touchFromInternetFlow reset")
    }

    /**
     * Result of chooseSnapshotStrategy. fromEventId is the event id the starting picture already
     * covers, and cachedBitmap is that picture, or null when a download or an empty canvas is
     * chosen. downloadFreshInBackground is true only for the Cache(faster) choice.
     */
    data class SnapshotStrategy(
        val fromEventId: Long,
        val cachedBitmap: Bitmap?,
        val downloadFreshInBackground: Boolean,
        /** Имя выбранной стратегии для логов */
        val name: String
    )

    // endregion

    // region Flows — состояние для UI и потоков событий

    private val _currentRoomId = MutableStateFlow<String>("")
    val currentRoomId: StateFlow<String> = _currentRoomId.asStateFlow()

    internal val _roomName = MutableStateFlow<String>("")
    val roomName: StateFlow<String> = _roomName.asStateFlow()

    private val _hostUsername = MutableStateFlow<String>("")
    val hostUsername: StateFlow<String> = _hostUsername.asStateFlow()

    private val _roomDescription = MutableStateFlow<String>("")
    val roomDescription: StateFlow<String> = _roomDescription.asStateFlow()

    private val _roomSize = MutableStateFlow<Size?>(null)
    val roomSize: StateFlow<Size?> = _roomSize.asStateFlow()

    /**
     * Starts as Connecting when a room id was given and NotMultiplayer otherwise. In the second
     * case connectAndGetSnapshot does nothing.
     */
    internal val _websocketStatus = MutableStateFlow<WebSocketStatus>(
        if (roomId != null) WebSocketStatus.Connecting else WebSocketStatus.NotMultiplayer
    )
    val websocketStatus: StateFlow<WebSocketStatus> = _websocketStatus.asStateFlow()

    // ── Preview optimization ──────────────────────────────────────────────────

    /** Feature flag: использовать оптимизацию превью. */
    var usePreviewOptimization = true

    /** URL preview-изображения комнаты из room_info. */
    private val _previewImageUrl = MutableStateFlow<String?>(null)
    /**
     * Written from preview_image on every room_info, even when that is null, so a room without a
     * preview clears an earlier URL.
     */
    val previewImageUrl: StateFlow<String?> = _previewImageUrl.asStateFlow()

    /** Прогресс загрузки снапшота 0.0–1.0 для progress bar. */
    val downloadProgress = MutableStateFlow(0f)

    /** Приоритет уже загруженного preview (≤2 — thumb, выше — полное).
     *  Предотвращает перезапись более качественного preview менее качественным.
     */
    private val previewPriority = AtomicInteger(0)

    // endregion

    // region Realtime stroke buffer — буферизация штрихов во время snapshot

    /** Draw-события из WS, пришедшие пока снапшот ещё грузится; сливаются в UI после загрузки. */
    val realtimeStrokeBuffer = ConcurrentLinkedQueue<TouchFromInternetEvent>()

    /** Job слива буфера в UI. Отменяем при disconnect, чтобы не висел бесконечно */
    private var drainJob: Job? = null

    /** Id штрихов, отправленных этим клиентом. */
    val sendStrokesIdsList: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())

    // endregion

    // region StateFlows — состояние для UI

    val _users = mutableStateListOf<User>()
    /**
     * Each room_info clears and refills both lists from the server's arrays. Their order and
     * content follow the last message only.
     */
    val users: SnapshotStateList<User> = _users

    val _usersHistory = mutableStateListOf<User>()
    val usersHistory: SnapshotStateList<User> = _usersHistory

    /**
     * derivedStateOf re-reads _users when the list changes, but readers are notified only when the
     * resulting count differs.
     */
    val userCount: State<Int> = derivedStateOf { _users.size }

    // Touch-events: поток отрисовки рисунка
    private var _touchFromInternetFlow: MutableSharedFlow<WebSocketEvent> = MutableSharedFlow()

    // Flow-holder: UI подписывается на этот StateFlow и автоматически переключается
    // на новый поток при вызове resetTouchFlow()
    private val _touchFlowHolder = MutableStateFlow(_touchFromInternetFlow)
    /**
     * Collectors should follow this holder rather than keep one flow instance. resetTouchFlow
     * swaps in a new flow on every reset and on every connectAndGetSnapshot call.
     */
    val touchFromInternetFlow: StateFlow<MutableSharedFlow<WebSocketEvent>> = _touchFlowHolder.asStateFlow()

    // Users-events: поток событий пользователей
    private val _userEventFlow = MutableSharedFlow<UserSocketEvent>()
    /**
     * Carries joins, departures (reported with role "viewer"), changes to banned or kicked, and
     * raw user events. With no buffer, each emit waits until all current collectors take the
     * value.
     */
    val userEventFlow: SharedFlow<UserSocketEvent> = _userEventFlow.asSharedFlow()

    // Connection error flow — поток ошибок подключения
    private val _connectionErrorFlow = MutableSharedFlow<ConnectionError>()
    /**
     * GENERIC when no user id is stored, VERSION_TOO_OLD after a failure whose note contains
     * code=426. A value emitted while no one collects is lost, since the flow has no replay.
     */
    val connectionErrorFlow: SharedFlow<ConnectionError> = _connectionErrorFlow.asSharedFlow()

    // Preview request flow — запросы на отправку превью комнаты
    private val _previewRequestFlow = MutableSharedFlow<PreviewRequest>()
    /**
     * Emitted on the server's send_preview_image request, only when the loading phase is Done or
     * absent.
     */
    val previewRequestFlow: SharedFlow<PreviewRequest> = _previewRequestFlow.asSharedFlow()

    // endregion

    // region Cleanup — сброс состояния при очистке или переподключении

    /** Сброс состояния снапшота для пере-входа в комнату. */
    fun resetSnapshotState() {
        // Unlike clear(), this keeps the socket, status and room id. Only sent-stroke ids,
        // buffered strokes, pending jobs, debug generators and the touch flow are reset.
        sendStrokesIdsList.clear()
        SnapshotStrokeTracker.abort()
        realtimeStrokeBuffer.clear()
        drainJob?.cancel()
        awaitingSnapshotTimeoutJob?.cancel()
        cancelAllDebugFakeJobs()
        resetTouchFlow()
    }

    /** Сливает буфер realtime-штрихов в touch flow, уступая поток каждые 5 штрихов. */
    suspend fun emitBufferToRT() {
        // Drains on whatever dispatcher the caller uses. renderFromBuffer calls it on Main.
        L.d("ThumbMode", "emitBufferToRT: buffer=${realtimeStrokeBuffer.size}")
        var emitted = 0
        while (true) {
            // poll returns null once the queue is empty, which ends the loop. Strokes the socket
            // adds while draining are taken too, as long as they arrive before that point.
            val event = realtimeStrokeBuffer.poll() ?: break
            SnapshotStrokeTracker.onWsReceived()
            // On this unbuffered flow, emit waits until every current collector has taken the
            // stroke. With no collector it returns at once, and the stroke is gone.
            _touchFromInternetFlow.emit(event)
            SnapshotStrokeTracker.onFlowEmitted()
            // Example: with 12 buffered strokes the loop yields after the 5th and the 10th, so
            // other coroutines on the same dispatcher can run between batches.
            emitted++
            if (emitted % 5 == 0) yield()
        }
        L.d("ThumbMode", "emitBufferToRT done: $emitted strokes")
    }

    // endregion

    // ═══════════════════════════════════════════════════════════════════════════
    // Public API — connection lifecycle
    // ═══════════════════════════════════════════════════════════════════════════
    fun connectAndGetSnapshot() {
        // Hawk returns the default -1L when no id is stored, and that is treated as no logged-in
        // user.
        val userId: Long? = Hawk.get("extra_user_id", -1L)
        if (userId == -1L) {
            L.e("RoomLoading", "No user logged in, cannot join room")
            // The error goes out through a separate scope, not coroutineScope. If nothing collects
            // connectionErrorFlow at that moment, it is dropped.
            CoroutineScope(Dispatchers.Main).launch {
                _connectionErrorFlow.emit(ConnectionError.GENERIC)
            }
            return
        }
        if (roomId != null)
        {
            // Every leftover of an earlier attempt is cleared before the new one starts. Strokes
            // buffered for an old snapshot cannot leak into the new session.
            connectJob?.cancel()
            pendingEndedState = false
            cancelAllDebugFakeJobs()

            realtimeStrokeBuffer.clear()
            drainJob?.cancel()
            awaitingSnapshotTimeoutJob?.cancel()

            // Done before connecting, so strokes of the new session go to a fresh flow.
            resetTouchFlow()
            val connectStatus = _websocketStatus.value
            val threadName = Thread.currentThread().name
            L.d("RtInitDebug", "connectAndGetSnapshot: roomId=$roomId status=$connectStatus thread=$threadName")
            val connectStartTime = System.currentTimeMillis()
            // connect() runs on IO inside connectJob. The timestamp is taken here so the elapsed
            // time covers the launch as well.
            connectJob = coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
                connectAndFetchSnapshot(connectStartTime)
            }
        }
        else L.d("WebSocket","connectAndGetSnapshot: roomId is null, skipping")
    }

    private suspend fun connectAndFetchSnapshot(connectStartTime: Long) {
        connect()
        // The generator starts right after connect() is issued, whether or not the socket has
        // opened yet. With the flag false, this branch never runs.
        if (DEBUG_FAKE_STROKES_ENABLED) launchDebugFakeStrokes()
        L.d("RtInitDebug", "connect issued in ${System.currentTimeMillis() - connectStartTime}ms")
    }


    fun joinAsParticipant() {
        // This only asks the server for a role change. The local status changes when a
        // change_role, user or room_info message reports the new role.
        wsSend(ProtoJsonBridge.buildChangeRole("participant").toByteString(), "change_role=participant")
        L.d("WebSocketHelper", "joinAsParticipant sent via change_role")
        requestRoomInfoDelayed()
    }

    fun switchToViewer() {
        wsSend(ProtoJsonBridge.buildChangeRole("viewer").toByteString(), "change_role=viewer")
        L.d("WebSocketHelper", "switchToViewer sent via change_role")
        requestRoomInfoDelayed()
    }

    /** После изменения роли — запросить актуальное состояние комнаты через 500ms */
    private fun requestRoomInfoDelayed() {
        // The room_info request goes out 500 ms after the role command, on IO. wsSend drops it if
        // websocket is null by then.
        coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
            delay(500)
            wsSend(ProtoJsonBridge.buildRequestRoomInfo().toByteString(), "request_room_info")
            L.d("WebSocketHelper", "request_room_info sent after change_role")
        }
    }

    /**
     * Загружает снапшот через REST API.
     * Возвращает true, если нужен повтор; NOT_FOUND считается пустым снапшотом.
     */
    @Deprecated("snapshot from socket now")
    private suspend fun loadSnapshotFromHttp(roomId: String): Boolean {
        var drawEvents: List<DrawEvent> = emptyList()
        try {
            // webSocketApi is cast to LikeService, so this path needs an instance of that type.
            drawEvents = (webSocketApi as LikeService).getSnapchot(roomId).data ?: emptyList()
        } catch (e: Exception) {
            // Any failure other than NOT_FOUND asks the caller to retry. NOT_FOUND leaves
            // drawEvents empty, so the room counts as blank and false is returned.
            if (e.toErrorCode() != ErrorCode.NOT_FOUND) return true // need retry
        }
        withContext(Dispatchers.IO) {
            for (drawEvent in drawEvents) {
                // Events that toTouchFromInternetEvent cannot convert are skipped, not treated as
                // a failure.
                val touchEvent = drawEvent.toTouchFromInternetEvent(brushesHelper) ?: continue
                _touchFromInternetFlow.emit(touchEvent)
            }
        }
        return false
    }




    // ═══════════════════════════════════════════════════════════════════════════
    // Public API — WebSocket connect/reconnect
    // ═══════════════════════════════════════════════════════════════════════════
    
    fun connect() {
        // Every message and connection signal arrives as one string. Server messages are routed by
        // their parsed "event" name (or a quoted "event":"..." pair) and the listener's notes by
        // their leading word, so a room or user name holding such a word enters no branch; each
        // branch is a separate if, so one message can enter several. Callbacks are handled only when
        // they come from the socket currently held in websocket. After connect() swaps the socket,
        // or after the field is set to null, later callbacks from the old socket are dropped,
        // including its onClosed.
        val webSocketListener: (WebSocket, String) -> Unit = { webSocket: WebSocket, newlog: String ->
            if (webSocket != websocket) {
                // Stale socket callback — ignore events from previous connections.
                L.d("RoomLoading", "ignoring stale WS callback: ${newlog.take(50)}")
            } else {
            // Null for the listener's notes and anything else that is not a JSON object.
            val eventName = runCatching { JsonParser.parseString(newlog).asJsonObject.get("event")?.asString }.getOrNull()
            // A draw message is parsed twice: here for the stroke, and again near the end of the
            // listener for the diagnostic line. Whether the stroke waits depends on the loading
            // phase at arrival: Done or null passes it on, and every other phase queues it for
            // emitBufferToRT.
            if(eventName == "draw")
            {
                val drawEvent= ServiceGenerator.gson.fromJson(newlog,Event::class.java)
                // A draw event without a draw object, or one that cannot be converted, is ignored.
                val touchEvent = drawEvent.draw?.let { it.toTouchFromInternetEvent(brushesHelper) }
                if (touchEvent != null) {
                    // Пока снапшот грузится — WS-события копятся в буфере.
                        if (getCurrentLoading(_websocketStatus.value) is LoadingState.Done ||
                            getCurrentLoading(_websocketStatus.value) == null) {
                            // Snapshot done or not started → dispatch immediately
                            SnapshotStrokeTracker.onWsReceived()
                            // Dispatch runs on Main through a separate scope, which disconnect()
                            // does not cancel.
                            CoroutineScope(Dispatchers.Main).launch {
                                dispatchRealtimeStrokeFromSocket(touchEvent)
                            }
                        } else {
                            // A ConcurrentLinkedQueue lets this callback add strokes while a Main
                            // coroutine polls them.
                            realtimeStrokeBuffer.add(touchEvent)
                            SnapshotStrokeTracker.onWsBuffered()
                        }
                }

            }

            if (eventName == "room_info") {
                val roomEvent: Event = ServiceGenerator.gson.fromJson(newlog, Event::class.java)
                val state = roomEvent.room?.state
                val users = roomEvent.room?.users
                val usersHistory = roomEvent.room?.users_history
                L.d("WebSocketHelper", "room_info: state=$state users=${users?.map { "${it.username}(id=${it.id},name=${it.name},role=${it.role})" }} usersHistory=${usersHistory?.map { "${it.username}(id=${it.id},name=${it.name},role=${it.role})" }}")

                _currentRoomId.value = roomEvent.room?.id ?: ""
                _roomName.value = roomEvent.room?.name ?: ""
                // Хост: сначала по роли (users, затем history), потом по host_id
                val hostId = roomEvent.room?.host_id
                // Lookup order: the "host" role in users, then in users_history, then host_id in
                // users_history, then host_id in users. Example: no host role anywhere, but
                // host_id matches an entry in users_history, so that entry's displayName is used.
                // When nothing matches, the name becomes empty.
                val hostUsername = roomEvent.room?.users?.find { it.role == "host" }?.displayName
                    ?: roomEvent.room?.users_history?.find { it.role == "host" }?.displayName
                    ?: hostId?.let { id -> roomEvent.room?.users_history?.find { it.id == id }?.displayName }
                    ?: hostId?.let { id -> roomEvent.room?.users?.find { it.id == id }?.displayName }
                    ?: ""
                L.d("WebSocketHelper", "room_info: host_id=$hostId resolvedHostUsername='$hostUsername'")
                _hostUsername.value = hostUsername
                _roomDescription.value = roomEvent.room?.description ?: ""
                _roomSize.value = roomEvent.room?.size

                _previewImageUrl.value = roomEvent.room?.preview_image

                val incomingUsers = roomEvent.room?.users ?: emptyList()

                // Детекция присоединившихся/вышедших юзеров
                val myUserId: Long? = Hawk.get("extra_user_id", -1L)
                // Diffs start with the second room_info and compare against _users as it was
                // before this message replaces it.
                if (receivedFirstRoomInfo) {
                    val oldById = _users.associateBy { it.id }

                    // Example: old ids {1,2}, incoming {2,3}. If the own id is 3, nobody is
                    // reported as joined. If the own id is 5, user 3 is reported as joined, and
                    // user 1 as left unless its old role was banned or kicked.
                    val joined = incomingUsers.filter {
                        !oldById.containsKey(it.id) && it.id != myUserId
                    }
                    for (user in joined) {
                        CoroutineScope(Dispatchers.Main).launch { handleJoinedUser(user) }
                    }

                    // Detect role changes (ban/kick)
                    for (newUser in incomingUsers) {
                        // Only a change to banned or kicked from a different recorded role is
                        // reported. Users who are new in this message have no old role and are
                        // skipped.
                        val oldRole = oldById[newUser.id]?.role
                        if (oldRole != null && oldRole != newUser.role &&
                            newUser.role in listOf("banned", "kicked")) {
                            CoroutineScope(Dispatchers.Main).launch { handleRoleChanged(newUser) }
                        }
                    }

                    // Ушёл = исчез из incoming и не banned/kicked
                    val newIds = incomingUsers.map { it.id }.toSet()
                    // The role tested here is the old one from _users. A user who was already
                    // banned or kicked before disappearing is not reported as leaving.
                    val left = _users.filter { it.id !in newIds && it.role !in listOf("banned", "kicked") }
                    for (user in left) {
                        CoroutineScope(Dispatchers.Main).launch { handleLeftUser(user) }
                    }
                }
                receivedFirstRoomInfo = true

                // Both lists are replaced only after the diffs above, which must read the previous
                // contents.
                _users.clear()
                _users.addAll(incomingUsers)
                _usersHistory.clear()
                _usersHistory.addAll(roomEvent.room?.users_history ?: emptyList())

                // Определяем роль текущего юзера из room_info
                if (myUserId != -1L) {
                    // The own role comes only from users. If the own id is absent, myRole is null
                    // and maps to SPECTATOR in the Active and Restoring branches.
                    val roomState = roomEvent.room?.state
                    val me = roomEvent.room?.users?.find { it.id == myUserId }
                    val myRole = me?.role

                    // Если loading уже есть — сохраняем его, иначе ждём room_info
                    val currentLoading = getCurrentLoading(_websocketStatus.value) ?: LoadingState.WaitingRoomInfo

                    // Branch order matters. An ended room wins over the user's role, so even a
                    // banned user gets Ended or a pending Active. Banned and kicked are checked
                    // before restoring.
                    val newStatus: WebSocketStatus = when {
                        roomState == "ended" -> {
                            val notified = _users.map { "${it.username}(id=${it.id},role=${it.role})" }
                            val notifiedHist = _usersHistory.map { "${it.username}(id=${it.id},role=${it.role})" }
                            val hostUn = _hostUsername.value
                            L.d("WebSocketHelper", "room_info ENDED: users=$notified usersHistory=$notifiedHist hostUsername=$hostUn")
                            // An ended room whose loading is already Done becomes Ended at once.
                            // Otherwise it stays Active with its current loading, and updateLoading
                            // switches to Ended when it later receives Done, so the snapshot
                            // can finish first.
                            if (currentLoading is LoadingState.Done) {
                                pendingEndedState = false
                                WebSocketStatus.Ended
                            } else {
                                pendingEndedState = true
                                WebSocketStatus.Active(when(myRole) {
                                    "host" -> RoomRole.HOST
                                    "participant" -> RoomRole.PARTICIPANT
                                    else -> RoomRole.SPECTATOR
                                }, currentLoading)
                            }
                        }
                        myRole == "banned" -> WebSocketStatus.Banned
                        myRole == "kicked" -> {
                            // Kicking closes and clears the socket here, so this socket's later
                            // onClosed never reaches the reconnect branch and no retry follows.
                            websocket?.close(1000, "kicked")
                            websocket = null
                            WebSocketStatus.Kicked
                        }
                        // Restoring carries only a role, and updateLoading ignores it. The
                        // WaitingRoomInfo step below therefore changes nothing while the room
                        // restores.
                        roomState == "restoring" -> WebSocketStatus.Restoring(
                            when (myRole) {
                                "host" -> RoomRole.HOST
                                "participant" -> RoomRole.PARTICIPANT
                                else -> RoomRole.SPECTATOR
                            }
                        )
                        else -> WebSocketStatus.Active(when(myRole) {
                            "host" -> RoomRole.HOST
                            "participant" -> RoomRole.PARTICIPANT
                            else -> RoomRole.SPECTATOR
                        }, currentLoading)
                    }

                    setStatus(newStatus)
                    // Example: on the first room_info, a Connecting status has no loading, so
                    // currentLoading is WaitingRoomInfo. The status becomes Active(role,
                    // WaitingRoomInfo), then LoadingPreview with the thumb URL, the full URL and
                    // events_count (0 when missing).
                    if (currentLoading is LoadingState.WaitingRoomInfo) {
                        updateLoading(LoadingState.LoadingPreview(
                            roomEvent.room?.preview_thumb_image,
                            roomEvent.room?.preview_image,
                            roomEvent.room?.events_count ?: 0L,
                        ))
                    }
                    L.d("WebSocketHelper", "room_info: state=$roomState myRole=$myRole myMaxRole=${me?.max_role} roomMaxRole=${roomEvent.room?.max_role} → ${_websocketStatus.value.debugName}")
                }
            }

            // The ping test matches raw text, so it needs the compact form with no space after the
            // colon. The pong echoes the server's timestamp, or the local clock when the timestamp
            // is missing.
            if(newlog.contains("\"event\":\"ping\""))
            {
                try {
                    val pingEvent = ServiceGenerator.gson.fromJson(newlog, Event::class.java)
                    val ts = pingEvent.timestamp ?: System.currentTimeMillis()
                    wsSend(ProtoJsonBridge.buildPong(ts).toByteString(), "pong")
                } catch (e: Exception) {
                    L.e("WebSocketHelper","Failed to respond pong: ${e.message}")
                }
            }

            
            // onOpen marks a working connection. The retry count returns to 0, so a later drop
            // again starts with a 1 s delay, and the ping loop starts.
            if (newlog.startsWith("onOpen")) {
                reconnectAttempts = 0
                reconnectJob?.cancel()
                startPingLoop()
            }


           // In any phase other than ThumbLoaded or LoadingPreview, only a warning is produced.
           // The tracker, the sent-id list and the timeout job are updated in every case.
           if (eventName == "snapshot_start") {
                val loading = getCurrentLoading(_websocketStatus.value)
                if (loading is LoadingState.ThumbLoaded) {
                    // Копия preview data + Started
                    updateLoading(loading.copy(snapshot = SnapshotStatus.Started))
                } else if (loading is LoadingState.LoadingPreview) {
                    // Копия preview data + Started (preview ещё не готов)
                    updateLoading(loading.copy(snapshot = SnapshotStatus.Started))
                } else {
                    L.w("RoomLoading", "snapshot_start in unexpected state: ${loading?.debugName}")
                }
                SnapshotStrokeTracker.onSnapshotStarted()
                // Ids of strokes sent by this client are forgotten when the server starts a new
                // snapshot.
                sendStrokesIdsList.clear()
                CoroutineScope(Dispatchers.Main).launch { handleSnapshotStart() }
            }
            if (eventName == "snapshot_end") {
                SnapshotStrokeTracker.onSnapshotEndReceived()
                val snapEndLoading = getCurrentLoading(_websocketStatus.value)
                // ThumbLoaded is marked snapshot Ended. Rendering is started here only if the full
                // preview is already FullReady.
                if (snapEndLoading is LoadingState.ThumbLoaded) {
                    updateLoading(snapEndLoading.copy(snapshot = SnapshotStatus.Ended))
                    if (snapEndLoading.preview == PreviewStatus.FullReady) {
                        triggerRendering?.invoke()
                    }
                } else if (snapEndLoading is LoadingState.LoadingPreview) {
                    updateLoading(snapEndLoading.copy(snapshot = SnapshotStatus.Ended))
                    if (snapEndLoading.preview == PreviewStatus.FullReady) {
                        triggerRendering?.invoke()
                    } else if (snapEndLoading.preview == PreviewStatus.NoPreview) {
                        // snapshot ended but no preview ever loaded → flush buffer
                        L.d("RoomLoading", "NoPreview + snapshot ended → Rendering from buffer")
                        // This copy is made from snapEndLoading again, so Rendering replaces the
                        // Ended value written just above.
                        updateLoading(snapEndLoading.copy(snapshot = SnapshotStatus.Rendering))
                        // renderFromBuffer ends with updateLoading(Done), which also applies a
                        // pending Ended.
                        coroutineScope.launch(Dispatchers.Main + exceptionHandler) { renderFromBuffer() }
                    }
                } else {
                    L.w("RoomLoading", "snapshot_end in unexpected state: ${snapEndLoading?.debugName}")
                }
            }

            // Matched on compact raw text. Every user event that carries a role is forwarded to
            // userEventFlow, not just the own one, and a room_info refresh follows 500 ms later.
            if(newlog.contains("\"event\":\"user\""))
            {
                val userEvent = ServiceGenerator.gson.fromJson(newlog, UserSocketEvent::class.java)
                val newRole = userEvent.role
                if(newRole!=null){
                    val userId: Long? = Hawk.get("extra_user_id", -1L)
                    // Only an event for the own id changes the status. Events for other users just
                    // pass through to the flow.
                    if(userEvent.id == userId)
                    {
                        // Без текущей loading-фазы считаем загрузку завершённой (Done).
                        val currentLoading = getCurrentLoading(_websocketStatus.value)
                        val newStatus: WebSocketStatus = when (newRole) {
                            "banned" -> WebSocketStatus.Banned
                            "kicked" -> {
                                websocket?.close(1000, "kicked")
                                websocket = null
                                WebSocketStatus.Kicked
                            }
                            else -> {
                                val loading = currentLoading ?: LoadingState.Done
                                val role = when (newRole) {
                                    "host" -> RoomRole.HOST
                                    "participant" -> RoomRole.PARTICIPANT
                                    else -> RoomRole.SPECTATOR
                                }
                                WebSocketStatus.Active(role, loading)
                            }
                        }
                        setStatus(newStatus)
                        L.d("WebSocketHelper", "user event for self: role=${userEvent.role} → ${_websocketStatus.value.debugName}")
                    }
                    CoroutineScope(Dispatchers.Main).launch { handleUserEvent(userEvent) }
                    requestRoomInfoDelayed()
                }
            }

            // Any loading phase other than Done skips the request. A null phase, as under a
            // non-Active status, lets it through.
            if (eventName == "send_preview_image"){
                val loading = getCurrentLoading(_websocketStatus.value)
                if (loading != null && loading !is LoadingState.Done) {
                    L.d("SnapshotTracker", "send_preview_image skipped — snapshot is loading")
                } else {
                    val rs = _roomSize.value
                    val rid = currentRoomId.value
                    // Until room_info has supplied both a size and a room id, nothing is emitted.
                    if (rs != null && rid.isNotEmpty()) {
                        coroutineScope.launch { handleSendPreview(rid, rs) }
                    }
                }
            }

            if (newlog.contains(""""event":"information"""")) {
                // Only the first matching message in this order is handled.
                when {
                    newlog.contains(""""message":"you_banned"""") -> {
                        // you_banned sets Banned but leaves the socket open, unlike you_kicked.
                        setStatus(WebSocketStatus.Banned)
                        L.d("WebSocketHelper", "Received you_banned information, setting BANNED status")
                    }
                    newlog.contains(""""message":"you_kicked"""") -> {
                        setStatus(WebSocketStatus.Kicked)
                        websocket?.close(1000, "kicked")
                        websocket = null
                        L.d("WebSocketHelper", "Received you_kicked information, setting KICKED status")
                    }
                    newlog.contains(""""message":"rate_limited"""") -> {
                        L.w("WebSocketHelper", "Rate limited by server (draw events throttled)")
                    }
                    newlog.contains(""""message":"server_shutdown"""") -> {
                        L.w("WebSocketHelper", "Server shutdown, will reconnect")
                        // server_shutdown is the only information message that schedules a
                        // reconnect. restore_failed and room_cleared close without a retry.
                        setStatus(WebSocketStatus.Disconnected)
                        websocket?.close(1000, "server_shutdown")
                        websocket = null
                        scheduleReconnect()
                    }
                    newlog.contains(""""message":"restore_failed"""") -> {
                        L.e("WebSocketHelper", "Room snapshot restore failed")
                        setStatus(WebSocketStatus.Disconnected)
                        websocket?.close(1000, "restore_failed")
                        websocket = null
                    }
                    newlog.contains(""""message":"room_cleared"""") -> {
                        L.w("WebSocketHelper", "Room cleared by admin")
                        // room_cleared reuses the Kicked status.
                        setStatus(WebSocketStatus.Kicked)
                        websocket?.close(1000, "room_cleared")
                        websocket = null
                    }
                }
            }

            if (newlog.contains("\"event\":\"change_role\"")) {
                val myRealId: Long? = Hawk.get("extra_user_id", -1L)
                // Unlike the user event, change_role carries no user id. It is applied straight to
                // the own status, and only when a user id is stored.
                if (myRealId != -1L) {
                    val changeRoleEvent = ServiceGenerator.gson.fromJson(newlog, Event::class.java)
                    val newRole = changeRoleEvent.role
                    if (newRole != null) {
                        // With no loading phase in the current status, the new Active status gets
                        // Done.
                        val currentLoading = getCurrentLoading(_websocketStatus.value) ?: LoadingState.Done
                        val newStatus: WebSocketStatus = when (newRole) {
                            "banned" -> { WebSocketStatus.Banned }
                            "kicked" -> { websocket?.close(1000, "kicked"); websocket = null; WebSocketStatus.Kicked }
                            "host" -> WebSocketStatus.Active(RoomRole.HOST, currentLoading)
                            "participant" -> WebSocketStatus.Active(RoomRole.PARTICIPANT, currentLoading)
                            else -> WebSocketStatus.Active(RoomRole.SPECTATOR, currentLoading)
                        }
                        setStatus(newStatus)
                        L.d("WebSocketHelper", "change_role: newRole=$newRole → ${_websocketStatus.value.debugName}")
                    }
                }
            }

            if (newlog.startsWith("onFailure")) {
                stopPingLoop()
                // The 426 case is read from the failure note's text. It leads to VERSION_TOO_OLD
                // and no reconnect.
                if (newlog.contains("code=426")) {
                    websocket = null
                    coroutineScope.launch { handleUpgradeRequired() }
                } else {
                    val prev = _websocketStatus.value
                    when (prev) {
                        // These four statuses are final for the session. A failure only clears the
                        // socket field, and nothing reconnects.
                        WebSocketStatus.DisconnectedByUser, WebSocketStatus.Banned, WebSocketStatus.Kicked, WebSocketStatus.Ended -> {
                            websocket = null
                        }
                        else -> {
                            // DisconnectedTimeout is set here. scheduleReconnect then replaces it
                            // with Reconnecting at once, unless the retry limit is reached, in
                            // which case it stays.
                            setStatus(WebSocketStatus.DisconnectedTimeout)
                            websocket = null
                            scheduleReconnect()
                        }
                    }
                }
            }
            if (newlog.startsWith("onClosed")) {
                stopPingLoop()
                val prev = _websocketStatus.value
                // Mirrors onFailure, but reports Disconnected before scheduling the retry.
                when (prev) {
                    WebSocketStatus.DisconnectedByUser, WebSocketStatus.Banned, WebSocketStatus.Kicked, WebSocketStatus.Ended -> {
                        websocket = null
                    }
                    else -> {
                        setStatus(WebSocketStatus.Disconnected)
                        websocket = null
                        scheduleReconnect()
                    }
                }
            }

            if (newlog.contains("\"event\":\"draw\"")) {
                // This second parse only feeds the diagnostic call below. A failure here does not
                // affect the stroke handled at the top of the listener.
                try {
                    val drawEvent: Event = ServiceGenerator.gson.fromJson(newlog, Event::class.java)
                    val drawId = drawEvent.draw?.id
                    val tool = drawEvent.draw?.tool
                    val userId = drawEvent.draw?.user_id
                    val brush = drawEvent.draw?.brush_settings_id
                    val pts = drawEvent.draw?.points?.size
                    val color = drawEvent.draw?.brush_color
                    L.d("WebSocket", "draw id=$drawId tool=$tool uid=$userId brush=$brush pts=$pts color=$color")
                } catch (_: Exception) {
                    L.d("WebSocket", "draw (parse err): ${newlog.take(200)}")
                }
            } else {
                L.d("WebSocket", newlog)
            }
            }
        }
        
        // Order: the pending retry and the ping loop stop, the old socket is closed, then the
        // field is replaced. The ping loop restarts on the new socket's onOpen.
        reconnectJob?.cancel()
        stopPingLoop()
        websocket?.close(1000, "reconnecting")
        // When websocketUrl is null, the field becomes null and no connection is made.
        websocket = websocketUrl?.let { url ->
            // Версию клиента добавляем к URL
            val urlWithVersion = "$url&version=1.0.0"
            WebSocketGenerator.createWebSocket(null,urlWithVersion, webSocketListener)
        }
    }
    
    fun disconnect() {
        // The status is set first, while websocket still holds this socket. Its onClosed is then
        // still handled, sees DisconnectedByUser, clears the field and schedules no reconnect.
        setStatus(WebSocketStatus.DisconnectedByUser)
        connectJob?.cancel()
        reconnectJob?.cancel()
        stopPingLoop()
        cancelAllDebugFakeJobs()
        drainJob?.cancel()
        awaitingSnapshotTimeoutJob?.cancel()
        websocket?.close(1000, "disconnect by user")
    }

    // region createRoom/enterRoom — создание и присоединение к комнате

    fun createRoom() {
        // These are JSON text frames, unlike the binary role and draw frames. The Snapshot request
        // goes out right after Create.
        wsSend("{ \"event\": \"Create\" }", "create_room")
        wsSend("{ \"event\": \"Snapshot\" }", "snapshot_after_create")
    }

    fun enterRoom(roomId: String) {
        // roomId экранируется как JSON-строка
        wsSend("{ \"event\": \"Join\", \"room_id\": ${Gson().toJson(roomId)} }", "join_room=$roomId")
        wsSend("{ \"event\": \"Snapshot\" }", "snapshot_after_join")
    }

    suspend fun likeRoom() {
        // Uses currentRoomId from room_info, not the constructor's roomId. Before any room_info it
        // is empty.
        webSocketApi.likeRoom(currentRoomId.value)
    }

    // endregion
    
    fun sendDrawEvent(points: List<BezierNode>?, randomSeed: Long?, isEraser: Boolean = brushesHelper.isEraser): String {
        // The red, green and blue of paintColor are converted with toInt(). With no current brush,
        // Color() with its defaults is sent.
        val color = brushesHelper.currentBrush.value?.paintColor?.let { paintColor ->
            Color(paintColor.red.toInt(), paintColor.green.toInt(), paintColor.blue.toInt())
        }
        val toolName = if(isEraser) "erase" else "brush"
        val strokeId = UUID.randomUUID().toString()
        // The id is recorded before sending. It stays recorded and is returned even when no socket
        // is open and nothing is sent.
        sendStrokesIdsList.add(strokeId)
        L.d(
            "EraserDebug",
            "sendDrawEvent tool=$toolName points=${points?.size ?: 0} id=$strokeId"
        )

        val weight = brushesHelper.currentBrush.value?.weight ?: 0f
        val opacity = brushesHelper.currentBrush.value?.intensity ?: 0f
        val brushColor = color ?: Color()

        // randomSeed.toInt() keeps only the low 32 bits of the Long. brush_settings_id comes from
        // nameToServerId on the current bitmap brush name, or on an empty name when there is none.
        val drawEvent = DrawEvent(
            client_local_id = strokeId,
            tool = toolName,
            brush_settings_id = nameToServerId(brushesHelper.currentBitmapBrush ?: "").toInt(),
            brush_weight = weight,
            brush_opacity = opacity,
            brush_color = brushColor,
            random_seed = randomSeed?.toInt() ?: 42, // fallback so server never gets null
            points = points?.map { bez ->
                WebSocketGenerator.BezierNode(
                    Point(bez.inPoint.x, bez.inPoint.y, bez.inPoint.speed),
                    Point(bez.anchorPoint.x, bez.anchorPoint.y, bez.anchorPoint.speed),
                    Point(bez.outPoint.x, bez.outPoint.y, bez.outPoint.speed)
                )
            } ?: emptyList()
        )
        wsSend(ProtoJsonBridge.buildDrawEvent(drawEvent).toByteString(), "draw tool=$toolName points=${points?.size ?: 0} id=$strokeId")
        return strokeId
    }

    /**
     * Values carried by connectionErrorFlow.
     */
    enum class ConnectionError {
        GENERIC,
        VERSION_TOO_OLD
    }

    // ── Модерация ──────────────────────────────────────────────────────────

    fun banUser(userId: Long) {
        // Ban and unban are role changes for one user in a change_settings frame. Unban sets
        // participant, not the user's earlier role.
        val data = RoomData(users = listOf(User(id = userId, role = "banned")))
        wsSend(ProtoJsonBridge.buildChangeSettings(data).toByteString(), "ban userId=$userId")
        L.d("WebSocketHelper", "banUser sent for userId=$userId")
    }

    fun unbanUser(userId: Long) {
        val data = RoomData(users = listOf(User(id = userId, role = "participant")))
        wsSend(ProtoJsonBridge.buildChangeSettings(data).toByteString(), "unban userId=$userId")
        L.d("WebSocketHelper", "unbanUser sent for userId=$userId")
    }

    fun changeUserRole(userId: Long, role: String) {
        val data = RoomData(users = listOf(User(id = userId, role = role)))
        wsSend(ProtoJsonBridge.buildChangeSettings(data).toByteString(), "changeRole userId=$userId role=$role")
        L.d("WebSocketHelper", "changeUserRole sent userId=$userId role=$role")
    }

    fun endSession() {
        // This only requests the end. The local status becomes Ended when room_info reports state
        // ended and loading is Done.
        val data = RoomData(state = "ended")
        wsSend(ProtoJsonBridge.buildChangeSettings(data).toByteString(), "end_session")
        L.d("WebSocketHelper", "endSession sent")
    }

    /** Изменить название и/или описание комнаты через WS change_settings */
    fun changeRoomSettings(name: String? = null, description: String? = null) {
        // Null name or description is passed through to the frame builder as null.
        val data = RoomData(name = name, description = description)
        wsSend(ProtoJsonBridge.buildChangeSettings(data).toByteString(), "changeSettings name=$name desc=$description")
        L.d("WebSocketHelper", "changeRoomSettings: name=$name description=$description")
    }

    fun clear() {
        // A harder reset than disconnect(): the socket field and websocketUrl are cleared, so
        // later callbacks of this socket are dropped. connect() opens nothing until a new URL is
        // set.
        setStatus(WebSocketStatus.DisconnectedByUser)
        reconnectJob?.cancel()
        stopPingLoop()
        // The retry count resets, so a later session starts with the 1 s delay again.
        reconnectAttempts = 0
        websocket?.close(1000, "clear")
        websocket = null
        websocketUrl = null
        _currentRoomId.value = ""
        realtimeStrokeBuffer.clear()
        drainJob?.cancel()
        awaitingSnapshotTimeoutJob?.cancel()
    }

    // ── Кэш превью ──────────────────────────────────────

    /** event_id берётся из query-параметра, иначе из имени файла в URL. */
    private fun parseEventIdFromUrl(url: String): Long {
        // Example: a URL with the query event_id=77 gives 77. Otherwise a last path segment
        // 1234.png gives 1234. A non-numeric name gives 0, and so does any parse error.
        return try {
            val fromQuery = Uri.parse(url).getQueryParameter("event_id")?.toLongOrNull()
            if (fromQuery != null && fromQuery > 0L) {
                return fromQuery
            }
            url.substringAfterLast("/").substringBefore(".").toLongOrNull() ?: 0L
        } catch (e: Exception) {
            L.e("RtInitDebug", "Failed to parse event_id from URL: $url", e)
            0L
        }
    }

    /**
     * DataSources.waitForFinalResult blocks the calling thread until the pipeline finishes, so
     * this must run off Main.
     */
    private fun getBitmapFromFrescoCache(url: String): Bitmap? {
        return try {
            val uri = Uri.parse(url)
            val source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), null)
            val reference = DataSources.waitForFinalResult(source)
            if (reference != null) {
                val image = reference.get()
                if (image is CloseableBitmap) {
                    val underlyingBitmap = image.underlyingBitmap
                    // The pixels are copied before the reference is closed, because the copy must
                    // outlive Fresco's bitmap. A null config falls back to ARGB_8888.
                    val bitmap = underlyingBitmap.copy(underlyingBitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    CloseableReference.closeSafely(reference)
                    source.close()
                    return bitmap
                }
                CloseableReference.closeSafely(reference)
                source.close()
                return null
            }
            source.close()
            null
        } catch (e: Exception) {
            L.d("RtInitDebug", "Fresco cache lookup failed: ${e.message}")
            null
        }
    }

    /** Файл кэша: MD5 от URL в каталоге preview_cache. */
    private fun previewCacheFile(url: String): File {
        // Each URL maps to a 32-character lowercase hex name, and the same URL always gives the
        // same file. mkdirs runs on every call, so the directory exists before any read or write.
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
        val hash = digest.joinToString("") { "%02x".format(it) }
        val dir = File(cacheDir, "preview_cache")
        dir.mkdirs()
        return File(dir, hash)
    }

    private fun loadBitmapFromCache(url: String): Bitmap? {
        val file = previewCacheFile(url)
        if (!file.exists()) {
            return null
        }
        // A file that isPngComplete rejects is deleted, so the next lookup does not try it again.
        if (!FileUtils.isPngComplete(file)) {
            L.w("RoomLoading", "Cache PNG incomplete (no IEND), deleting: ${file.name}")
            file.delete()
            return null
        }
        return try {
            // decodeFile returns null for data it cannot decode. Such a file is deleted as well,
            // and any exception also deletes it.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            if (bitmap == null) {
                L.w("RoomLoading", "Cache decode failed, deleting: ${file.name}")
                file.delete()
            }
            bitmap
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    private fun saveBitmapToCache(url: String, data: ByteArray) {
        try {
            val file = previewCacheFile(url)
            // Пишем во временный файл и переименовываем, чтобы не оставить обрезанный PNG
            val tmpFile = File(file.parentFile, file.name + ".tmp")
            // The bytes go to a .tmp sibling first, so a partly written PNG never carries the
            // final name.
            tmpFile.writeBytes(data)
            tmpFile.renameTo(file)
            // The index entry is added only when the URL yields an event id above 0. Files without
            // one stay on disk, but findBestCachedPreview never finds them.
            val eventId = parseEventIdFromUrl(url)
            if (eventId > 0L) {
                registerInCacheIndex(url, eventId)
            }
        } catch (e: Exception) {
            L.e("RtInitDebug", "Failed to save preview to cache: ${e.message}")
        }
    }

    /**
     * The index sits beside the cached files. Those files have 32-character hex names, so they
     * cannot clash with cache_index.json.
     */
    private fun cacheIndexFile(): File = File(File(cacheDir, "preview_cache"), "cache_index.json")

    /**
     * A missing, unreadable or malformed index gives an empty map, so a damaged index simply
     * starts over.
     */
    private fun readCacheIndex(): MutableMap<String, Long> {
        return try {
            val file = cacheIndexFile()
            if (!file.exists()) {
                return LinkedHashMap()
            }
            val json = file.readText()
            val type: Type = object : TypeToken<MutableMap<String, Long>>() {}.type
            // Gson can return null for empty text, and that also maps to an empty map.
            Gson().fromJson<MutableMap<String, Long>>(json, type) ?: LinkedHashMap()
        } catch (e: Exception) {
            LinkedHashMap()
        }
    }

    /**
     * Written through a .tmp file and a rename. Any error leaves the previous index in place and
     * is not reported.
     */
    private fun writeCacheIndex(index: Map<String, Long>) {
        try {
            val file = cacheIndexFile()
            file.parentFile?.mkdirs()
            val tmpFile = File(file.parentFile, file.name + ".tmp")
            tmpFile.writeText(Gson().toJson(index))
            tmpFile.renameTo(file)
        } catch (e: Exception) {
        }
    }

    /** Индекс url → eventId; хранит не более 50 записей, удаляя самые старые по eventId. */
    private fun registerInCacheIndex(url: String, eventId: Long) {
        val index = readCacheIndex()
        index[url] = eventId
        // With 50 entries, adding a new URL makes 51, and the single entry with the lowest eventId
        // is dropped. That may be the new one if its id is the lowest. The image files of dropped
        // entries are not deleted here.
        if (index.size > 50) {
            for (entry in index.entries.sortedBy { it.value }.take(index.size - 50)) {
                index.remove(entry.key)
            }
        }
        writeCacheIndex(index)
    }

    /** Самое свежее (по eventId) читаемое превью этой комнаты из кэша. */
    private fun findBestCachedPreview(roomId: String): Pair<Long, Bitmap>? {
        val index = readCacheIndex()
        val forRoom = LinkedHashMap<String, Long>()
        for (entry in index.entries) {
            // A room is matched by a substring test on the URL, so only URLs that contain the room
            // id count.
            if (entry.key.contains(roomId)) {
                forRoom[entry.key] = entry.value
            }
        }
        // Newest eventId first. Entries whose file cannot be loaded are passed over, and the first
        // decodable bitmap is returned.
        for (entry in forRoom.entries.sortedByDescending { it.value }) {
            val bitmap = loadBitmapFromCache(entry.key)
            if (bitmap != null) {
                return Pair(entry.value, bitmap)
            }
        }
        return null
    }

    private suspend fun getContentLength(url: String): Long? = withContext(Dispatchers.IO) {
        try {
            // A HEAD request on the shared client. The result is null when the call fails or the
            // header is missing or not a number.
            val request = Request.Builder().url(url).head().build()
            previewHttpClient.newCall(request).execute().use { response ->
                response.header("Content-Length")?.toLongOrNull()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Выбор между кэшированным превью (+ догон штрихов) и скачиванием свежего снапшота.
     * Оценка: ~100ms на штрих, ~1000ms на мегабайт загрузки.
     */
    private suspend fun chooseSnapshotStrategy(
        fullUrl: String,
        freshEventId: Long,
        eventsCount: Long,
        roomId: String
    ): SnapshotStrategy {
        val cached = findBestCachedPreview(roomId)
        val cachedEventId = cached?.first ?: 0L
        val cachedBitmap = cached?.second
        // A cached picture at or beyond the fresh event id makes a download unnecessary.
        if (cachedBitmap != null && cachedEventId >= freshEventId) {
            return SnapshotStrategy(cachedEventId, cachedBitmap, false, "CacheFresh")
        }
        val contentLength = getContentLength(fullUrl)
        // With no size and no cache, downloading is the only option.
        if (contentLength == null && cachedBitmap == null) {
            return SnapshotStrategy(freshEventId, null, false, "Download(noCache)")
        }
        // Below 1 MB the download is taken without weighing. The cached bitmap is recycled because
        // it will not be used.
        if (contentLength != null && contentLength < 1_000_000L) {
            cachedBitmap?.recycle()
            return SnapshotStrategy(freshEventId, null, false, "Download(small)")
        }
        // Example: eventsCount 500, cached eid 300, fresh eid 480, 3 MB. pathA is 200×100 = 20000
        // ms, pathB is 3000 + 20×100 = 5000 ms, so the download wins. With an unknown size, pathB
        // is Double.MAX_VALUE and the cache path is taken.
        val strokesFromCache = (eventsCount - cachedEventId).coerceAtLeast(0L)
        val strokesFromFresh = (eventsCount - freshEventId).coerceAtLeast(0L)
        val pathACost = strokesFromCache * 100.0
        val pathBCost = (if (contentLength != null) contentLength / 1e6 * 1000.0 else Double.MAX_VALUE) +
            strokesFromFresh * 100.0
        // A cachedEventId of 0 means no cached picture. pathA then replays all eventsCount strokes
        // onto an empty canvas, may still win, and returns with cachedBitmap null.
        val cacheLabel = if (cachedEventId == 0L) "empty canvas" else "cache eid=$cachedEventId"
        L.d(
            "RoomLoading",
            "Strategy: pathA($cacheLabel +$strokesFromCache strokes) ~${pathACost.toLong()}ms vs pathB(download ${(contentLength ?: 0L) / 1024}KB +$strokesFromFresh strokes) ~${pathBCost.toLong()}ms"
        )
        if (pathACost < pathBCost) {
            return SnapshotStrategy(cachedEventId, cachedBitmap, true, "Cache(faster,$cacheLabel)")
        }
        // The losing cached bitmap is recycled before the download strategy is returned.
        cachedBitmap?.recycle()
        return SnapshotStrategy(freshEventId, null, false, "Download(${(contentLength ?: 0L) / 1024}KB)")
    }

    private suspend fun downloadBitmap(url: String, trackProgress: Boolean = false): Bitmap? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).build()
            previewHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // Progress goes from 0 straight to 1 around reading the whole body, with no steps
                // between.
                if (trackProgress) downloadProgress.value = 0f
                val bytes = response.body?.bytes() ?: return@use null
                if (trackProgress) downloadProgress.value = 1f
                // A non-2xx answer, a missing body, undecodable bytes or any exception all give
                // null.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Exception) {
            null
        }
    }

    // ── Ping ──────────────────────────────────────
    private fun startPingLoop(){
        // Any earlier loop is cancelled first, so only one runs at a time.
        pingJob?.cancel()
        pingJob = coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
            // The first ping comes 30 s after onOpen. The loop ends by itself once websocket is
            // null, and it sends through w directly, not through wsSend.
            delay(PING_INTERVAL_MS)  // ждём PING_INTERVAL_MS перед первым пингом
            while (true) {
                val w = websocket ?: break
                w.send(ProtoJsonBridge.buildPing(System.currentTimeMillis()).toByteString())
                delay(PING_INTERVAL_MS)
            }
        }
    }

    private fun stopPingLoop() {
        pingJob?.cancel()
        pingJob = null
    }

    private fun cancelAllDebugFakeJobs() {
        // Cancelled jobs are removed, so the list holds only generators started since the last
        // cancel.
        debugFakeJobs.forEach { it.cancel() }
        debugFakeJobs.clear()
    }

    private fun launchDebugFakeStrokes() {
        // Runs only when DEBUG_FAKE_STROKES_ENABLED is true: 200 strokes of 30 points each, one
        // every 80 ms, about 16 s in all. Each stroke takes the same buffered-or-dispatched path
        // as a real draw from the socket.
        val job = coroutineScope.launch(Dispatchers.IO + exceptionHandler) {
            L.d("DebugFakeStrokes", "=== START generating $DEBUG_FAKE_STROKE_COUNT fake strokes ===")
            val random = Random(System.currentTimeMillis())
            val brushColor = Color(255, 0, 0)
            val serverBrushId = 1031

            repeat(DEBUG_FAKE_STROKE_COUNT) { strokeIndex ->
                // Стартовая точка — случайная на холсте
                var lastX = random.nextFloat()
                var lastY = random.nextFloat()

                val points = mutableListOf<WebSocketGenerator.BezierNode>()
                repeat(DEBUG_FAKE_POINTS_PER_STROKE) {
                    // Each step moves at most 0.05 in x and in y and stays within 0.01 to 0.99.
                    // Speed lies between 0.5 and 2.5, and the in, anchor and out points are the
                    // same point.
                    val dx = (random.nextFloat() - 0.5f) * 0.1f
                    val dy = (random.nextFloat() - 0.5f) * 0.1f
                    lastX = (lastX + dx).coerceIn(0.01f, 0.99f)
                    lastY = (lastY + dy).coerceIn(0.01f, 0.99f)
                    val speed = 0.5f + random.nextFloat() * 2f
                    val p = Point(lastX, lastY, speed)
                    points.add(WebSocketGenerator.BezierNode(p, p, p))
                }

                // Ids start at 900000 and use the fixed user id 999999 for every generated stroke.
                val drawEvent = DrawEvent(
                    id = 900_000 + strokeIndex,
                    client_local_id = "debug-fake-${UUID.randomUUID()}",
                    tool = "brush",
                    brush_settings_id = serverBrushId,
                    brush_weight = 50f,
                    brush_opacity = 1f,
                    brush_color = brushColor,
                    random_seed = random.nextInt(10000),
                    points = points,
                    user_id = 999999L
                )

                val touchEvent = drawEvent.toTouchFromInternetEvent(brushesHelper)
                if (touchEvent != null) {
                    val loading = getCurrentLoading(_websocketStatus.value)
                    if (loading is LoadingState.Done || loading == null) {
                        SnapshotStrokeTracker.onWsReceived()
                        withContext(Dispatchers.Main) { dispatchRealtimeStrokeFromSocket(touchEvent) }
                    } else {
                        realtimeStrokeBuffer.add(touchEvent)
                        SnapshotStrokeTracker.onWsBuffered()
                    }
                }

                delay(DEBUG_FAKE_STROKE_DELAY_MS)
            }

            L.d("DebugFakeStrokes", "=== DONE generating $DEBUG_FAKE_STROKE_COUNT fake strokes ===")
        }
        debugFakeJobs.add(job)
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Reconnect logic
    // ═══════════════════════════════════════════════════════════════════════════

    /** Экспоненциальная задержка: 1s, 2s, 4s ... не более 16s. */
    private fun scheduleReconnect() {
        reconnectJob?.cancel()
        // After five consecutive retries without an onOpen, the status stays DisconnectedTimeout
        // and no further retry is scheduled.
        if (reconnectAttempts >= maxReconnectAttempts) {
            setStatus(WebSocketStatus.DisconnectedTimeout)
            return
        }
        setStatus(WebSocketStatus.Reconnecting)
        // Example: attempts 0 to 4 wait 1, 2, 4, 8 and 16 s. The shift doubles the delay each
        // time, and minOf caps it at 16 s.
        val delayMs = minOf((1 shl reconnectAttempts) * 1000L, 16000L)
        // The wait and the following connect() run on Main.
        reconnectJob = coroutineScope.launch(Dispatchers.Main + exceptionHandler) {
            reconnectAfterDelay(delayMs)
        }
    }

    /**
     * Five retries make about 31 s of waiting in total (1+2+4+8+16) before giving up.
     */
    private val maxReconnectAttempts = 5
    private val PING_INTERVAL_MS = 30_000L // 30 sec ping

    /**
     * Only startPingLoop and stopPingLoop write this field.
     */
    private var pingJob: Job? = null
    private suspend fun reconnectAfterDelay(delayMs: Long) {
        delay(delayMs)
        // The count grows before connect(), so only a later onOpen brings it back to 0.
        reconnectAttempts++
        connect()
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Обработчики событий
    // ═══════════════════════════════════════════════════════════════════════════

    private suspend fun handleUpgradeRequired() {
        _connectionErrorFlow.emit(ConnectionError.VERSION_TOO_OLD)
    }

    private suspend fun handleJoinedUser(user: User) {
        // A join is reported with the user's role from room_info.
        _userEventFlow.emit(UserSocketEvent(id = user.id, role = user.role))
    }

    private suspend fun handleRoleChanged(user: User) {
        _userEventFlow.emit(UserSocketEvent(id = user.id, role = user.role))
    }

    private suspend fun handleLeftUser(user: User) {
        // A departure is always sent with role "viewer", whatever the user's last role was.
        _userEventFlow.emit(UserSocketEvent(id = user.id, role = "viewer"))
    }

    private suspend fun handleUserEvent(event: UserSocketEvent) {
        _userEventFlow.emit(event)
    }

    private suspend fun handleSendPreview(roomId: String, size: Size) {
        // The preview URL is read when the request is emitted, so a later room_info may already
        // have changed it.
        _previewRequestFlow.emit(PreviewRequest(roomId, size.width, size.height, _previewImageUrl.value))
    }

    private fun handleSnapshotStart() {
        // Снапшот пошёл — таймаут ожидания больше не нужен
        awaitingSnapshotTimeoutJob?.cancel()
    }

    /**
     * Прокинуть входящий draw event в runtime touch flow + стат.
     */
    private fun dispatchRealtimeStrokeFromSocket(event: TouchFromInternetEvent) {
        // The tracker is updated at once, but the emit happens in a launched coroutine, so the two
        // can be apart in time.
        SnapshotStrokeTracker.onFlowEmitted()
        coroutineScope.launch(Dispatchers.Main + exceptionHandler) {
            _touchFromInternetFlow.emit(event)
        }
    }

    /** Слив полного буфера в UI после готовности рендера. */
    private suspend fun renderFromBuffer() {
        // Strokes are emitted only after waitForRenderReady returns, or at once when that callback
        // is null. Done is set last, which also turns a pending Ended into Ended.
        waitForRenderReady?.invoke()
        emitBufferToRT()
        updateLoading(LoadingState.Done)
    }

    companion object {
        const val DEBUG_FAKE_POINTS_PER_STROKE = 30
        /**
         * With this flag false, connectAndFetchSnapshot never starts the generator.
         */
        const val DEBUG_FAKE_STROKES_ENABLED = false
        const val DEBUG_FAKE_STROKE_COUNT = 200
        const val DEBUG_FAKE_STROKE_DELAY_MS = 80L

        /**
         * Created lazily on first use and shared by every instance for HEAD requests and preview
         * downloads.
         */
        internal val previewHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }
    }

}
