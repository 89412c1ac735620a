/*
 * Receives every text frame and listener note for one room socket and turns each into state
 * changes on the shared RoomConnection. The handler keeps no state of its own: room metadata, user
 * lists, loading state, ping and reconnect control all live on the connection and are read and
 * written here. Draw strokes either reach the touch flow or are buffered while the preview loads.
 * Snapshot start and end move the loading state toward rendering. Role and information events set
 * the MultiplayerState, and open, failure and close notes start or stop the ping and schedule
 * reconnects. The first room_info only seeds the user list, and each later one is diffed against
 * it.
 */
package gartevo.sketchar.brush.helper

import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewPhase
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.Role
import gartevo.sketchar.multiplayer.state.loadingOf
import gartevo.sketchar.server.service.DrawDataConverter
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.ProtoJsonBridge
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.WebSocketGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.WebSocket
import okio.ByteString.Companion.toByteString

/**
 * Handles incoming
 * text messages from the WebSocket — room info, users updates, snapshot
 * start/end, draw events, preview requests, and disconnections.
 */
internal class WebSocketMessageHandler(
    private val connection: RoomConnection,
) : (WebSocket, String) -> Unit {
    /**
     * Server messages are routed by their parsed "event" name (or by a quoted "event":"..." pair),
     * and the listener's own notes by their leading word (onOpen, onFailure, onClosed), so a room
     * or user name that holds one of these words runs no branch. Every branch below is a separate
     * if, and a draw event is also logged by the last one.
     */
    override fun invoke(ws: WebSocket, newlog: String) {
            // Ignore stale messages from closed sockets
            if (ws != connection.websocket) {
                // Callbacks from a socket that has since been replaced still arrive here. They are
                // logged, cut to 50 characters, and no branch below runs for them.
                TimberLogger.v("RoomLoading", "ignoring stale WS callback: ${newlog.take(50)}")
                return
            }
            // Null for the listener's notes and anything else that is not a JSON object.
            val eventName = runCatching { JsonParser.parseString(newlog).asJsonObject.get("event")?.asString }.getOrNull()

            if (eventName == "draw") {
                // The message is parsed a second time into a full Event, because the earlier parse
                // read only the event name.
                val draw = ServiceGenerator.gson.fromJson(newlog, WebSocketGenerator.Event::class.java)
                    .draw?.let { DrawDataConverter.toTouch(it, connection.brushesHelper) }
                // A draw message with no draw payload, or one the converter turns into null, is
                // dropped without a log line beyond the final one.
                if (draw != null) {
                    val currentStatus = connection.websocketStatus.value
                    val loading = currentStatus.loadingOf()
                    // A live stroke goes straight to the flow only when loading is finished or
                    // there is no loading state. While the preview or snapshot is still loading,
                    // it waits in realtimeStrokeBuffer instead.
                    if (loading is PreviewState.Done || loading == null) {
                        SnapshotTracker.onWsReceived()
                        SnapshotTracker.onFlowEmitted()
                        // UNDISPATCHED runs the emit on the callback thread up to its first
                        // suspension, without waiting for an IO thread. Each stroke gets its own
                        // fresh scope, so nothing held by the connection cancels these launches.
                        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) { connection._touchFromInternetFlow.emit(draw) }
                    } else {
                        connection.realtimeStrokeBuffer.add(draw)
                        SnapshotTracker.onWsBuffered()
                    }
                }
            }

            if (eventName == "room_info") {
                // A room_info without a room clears the id, name, host and description to empty
                // strings and nulls the size and preview.
                val event = ServiceGenerator.gson.fromJson(newlog, WebSocketGenerator.Event::class.java)
                val room = event.room
                val incomingState = room?.state
                val usernames = room?.users?.map { "${it.username}(id=${it.id},name=${it.name},role=${it.role})" }
                val usernamesHistory = room?.users_history?.map { "${it.username}(id=${it.id},name=${it.name},role=${it.role})" }
                TimberLogger.logDebug("WebSocketHelper", "room_info: state=$incomingState users=$usernames usersHistory=$usernamesHistory")

                connection._currentRoomId.value = room?.id ?: ""
                connection._roomName.value = room?.name ?: ""

                // Resolve host username: host role first, then the server's host_id
                val hostId = room?.host_id
                // Fallback order, for example: no current user has role host, but users_history
                // holds a host, so that username wins. If no one has role host, host_id is looked
                // up in users_history first, then in users, and if nothing matches the host is
                // left as "".
                val resolvedHostUsername = room?.users?.find { it.role == "host" }?.username
                    ?: room?.users_history?.find { it.role == "host" }?.username
                    ?: (if (hostId != null) room?.users_history?.find { it.id == hostId }?.username else null)
                    ?: (if (hostId != null) room?.users?.find { it.id == hostId }?.username else null)
                    ?: ""
                TimberLogger.logDebug("WebSocketHelper", "room_info: host_id=$hostId resolvedHostUsername='$resolvedHostUsername'")
                connection._hostUsername.value = resolvedHostUsername
                connection._roomDescription.value = room?.description ?: ""
                connection._roomSize.value = room?.size
                connection._previewImageUrl.value = room?.preview_image

                val newUsers = room?.users ?: emptyList()
                // The stored user id, or -1L when none is stored. It excludes this user from join
                // events and finds this user's own role below.
                val myUserId = Hawk.get("extra_user_id", -1L)

                // On reconnect: diff user list with the cached one and emit events for others
                if (connection.receivedFirstRoomInfo) {
                    val oldUserMap = connection._users.associateBy { it.id }
                    val newUserIds = newUsers.map { it.id }.toSet()

                    val usersToAdd = newUsers.filter { !oldUserMap.containsKey(it.id) && it.id != myUserId }
                    // Each join is emitted in its own IO coroutine, so several joins may run in
                    // any order.
                    usersToAdd.forEach { CoroutineScope(Dispatchers.IO).launch { JoinedUserEmitter(connection, it).emitJoinedUser() } }
                    newUsers.forEach { newUser ->
                        val oldRole = oldUserMap[newUser.id]?.role ?: return@forEach
                        if (oldRole != newUser.role && listOf("banned", "kicked").contains(newUser.role))
                            CoroutineScope(Dispatchers.IO).launch { NewUserEmitter(connection, newUser).emitNewUser() }
                    }
                    // _users still holds the old list at this point, which is what makes the
                    // left-user check work.
                    connection._users
                        .filter { !newUserIds.contains(it.id) && !listOf("banned", "kicked").contains(it.role) }
                        .forEach { CoroutineScope(Dispatchers.IO).launch { sendLeftUserLog(connection, it) } }
                }
                connection.receivedFirstRoomInfo = true

                // The list is replaced only after the diff above has read it. Doing this first
                // would leave every later diff empty.
                connection._users.clear()
                connection._users.addAll(newUsers)
                connection._usersHistory.clear()
                connection._usersHistory.addAll(room?.users_history ?: emptyList())

                // Skip user status update when user_id is not set
                if (myUserId == null || myUserId != -1L) {
                    val state = room?.state
                    val userFromRoom = room?.users?.find { it.id == myUserId }
                    val userRole = userFromRoom?.role

                    // Extract preview loading info (to transition from WaitRoomInfo when needed)
                    val currentStatus = connection.websocketStatus.value
                    // When the current status carries no loading state, loading is treated as
                    // still waiting for room info.
                    val preservedLoading = currentStatus.loadingOf() ?: PreviewState.WaitRoomInfo
                    // Null, meaning this user is not in users, as well as banned, kicked or any
                    // unknown role, all map to SPECTATOR. Banned and kicked are caught by the when
                    // below, but the ended branch still uses this role.
                    val activeRole = when (userRole) {
                        "host" -> Role.HOST
                        "participant" -> Role.PARTICIPANT
                        else -> Role.SPECTATOR
                    }
                    // Branch order matters. An ended room yields Ended once loaded (Active, with Ended
                    // pending until loading is Done, before that) even if this user is banned or
                    // kicked, and banned is checked before kicked.
                    val newStatus = when {
                        state == "ended" -> {
                            TimberLogger.logDebug(
                                "WebSocketHelper",
                                "room_info ENDED: users=${connection._users.map { "${it.username}(id=${it.id},role=${it.role})" }} " +
                                "usersHistory=${connection._usersHistory.map { "${it.username}(id=${it.id},role=${it.role})" }} " +
                                "hostUsername=${connection._hostUsername.value}"
                            )
                            // Example: ended arrives while loading is LoadingPreview. The
                            // connection marks Ended as pending and keeps Active with that loading
                            // state so loading can finish. If loading is already Done, or the
                            // status is already Ended, the result is Ended straight away.
                            if (preservedLoading is PreviewState.Done || currentStatus is MultiplayerState.Ended) MultiplayerState.Ended
                            else {
                                connection.markEndedPending()
                                MultiplayerState.Active(activeRole, preservedLoading)
                            }
                        }
                        userRole == "banned" -> MultiplayerState.Banned
                        // The socket is closed with the normal closure code 1000 in the same step
                        // that yields Kicked. Kicked is one of the terminal states the onClosed
                        // branch leaves in place.
                        userRole == "kicked" -> {
                            connection.websocket?.close(1000, "kicked")
                            connection.clearWebsocket()
                            MultiplayerState.Kicked
                        }
                        // Restoring carries only the role, so the preserved loading state is not
                        // part of this status.
                        state == "restoring" -> MultiplayerState.Restoring(activeRole)
                        else -> MultiplayerState.Active(activeRole, preservedLoading)
                    }
                    connection.applyStatus(newStatus)

                    // Transition from WaitRoomInfo to LoadingPreview
                    if (preservedLoading is PreviewState.WaitRoomInfo) {
                        // preservedLoading was read before applyStatus. Only a connection still
                        // waiting for room info starts preview loading, so a later room_info does
                        // not restart loading that is already under way. A missing events_count
                        // becomes 0.
                        connection.updateLoadingState(
                            PreviewState.LoadingPreview(
                                fullUrl = room?.preview_image,
                                eventsCount = room?.events_count ?: 0L,
                            )
                        )
                    }

                    TimberLogger.logDebug("WebSocketHelper", "room_info: state=$state myRole=$userRole myMaxRole=${room?.users?.find { it.id == myUserId }?.max_role} roomMaxRole=${room?.max_role} → ${connection.websocketStatus.value.describe()}")
                }
            }

            // The server's timestamp is echoed back, or the current time when it is missing. Any
            // failure to build or send the binary pong is only logged and leaves the socket
            // untouched.
            if (newlog.contains("\"event\":\"ping\"")) {
                    try {
                        val event = ServiceGenerator.gson.fromJson(newlog, WebSocketGenerator.Event::class.java)
                        val timestamp = event.timestamp ?: System.currentTimeMillis()
                        val pongBytes = ProtoJsonBridge.buildPong(timestamp).toByteArray()
                        connection.sendBinary(pongBytes.toByteString(), "pong")
                    } catch (e: Exception) {
                        TimberLogger.logError("WebSocketHelper", "Failed to respond pong: ${e.message}")
                    }
            }

            if (newlog.startsWith("onOpen")) {
                // Reset reconnect counter on successful connection
                connection.reconnectAttempts = 0
                // Cancel any pending reconnect job
                connection.reconnectJob?.cancel()
                // The ping loop starts only here and is stopped by the onFailure and onClosed
                // branches.
                connection.startPing()
            }

            if (eventName == "snapshot_start") {
                val st = connection.websocketStatus.value
                val loading = st.loadingOf()
                // Only ThumbLoaded and LoadingPreview have a snapshot stage to set. Each is copied
                // separately because each has its own copy.
                when (loading) {
                    is PreviewState.ThumbLoaded -> {
                        connection.updateLoadingState(loading.copy(
                            snapshot = RenderStage.Started,
                        ))
                    }
                    is PreviewState.LoadingPreview -> {
                        connection.updateLoadingState(loading.copy(
                            snapshot = RenderStage.Started,
                        ))
                    }
                    else -> TimberLogger.logInfo("RoomLoading", "snapshot_start in unexpected state: ${loading?.describe()}")
                }
                // The tracker start, the clearing of sendStrokesIdsList and the timeout cancel run
                // in every loading state, including unexpected ones that only got a log line.
                SnapshotTracker.startSnapshot()
                connection.sendStrokesIdsList.clear()
                connection.cancelSnapshotTimeout()
            }

            if (eventName == "snapshot_end") {
                SnapshotTracker.onSnapshotEndReceived()

                val st = connection.websocketStatus.value
                val loading = st.loadingOf()
                // Outcomes: ThumbLoaded or LoadingPreview with FullReady becomes Ended and
                // triggers rendering. LoadingPreview with NoPreview becomes Ended, then Rendering,
                // and renders from the buffer. Any other preview phase is only marked Ended and
                // does not render here.
                when (loading) {
                    is PreviewState.ThumbLoaded -> {
                        connection.updateLoadingState(loading.copy(
                            snapshot = RenderStage.Ended,
                        ))
                        // ThumbLoaded + snapshot done → ready to draw
                        if (loading.preview == PreviewPhase.FullReady) {
                            // triggerRendering is nullable. With no callback registered, nothing
                            // renders here.
                            connection.triggerRendering?.invoke()
                        }
                    }
                    is PreviewState.LoadingPreview -> {
                        // Animation is complete — mark as Ended regardless of other completion gates
                        connection.updateLoadingState(loading.copy(
                            snapshot = RenderStage.Ended,
                        ))

                        // Check: preview status (was it fully loaded?)
                        if (loading.preview == PreviewPhase.FullReady) {
                            connection.triggerRendering?.invoke()
                        } else if (loading.preview == PreviewPhase.NoPreview) {
                            TimberLogger.logDebug("RoomLoading", "NoPreview + snapshot ended → Rendering from buffer")
                            // This copies the original loading again, not the Ended copy, so
                            // snapshot goes straight to Rendering and all other fields stay as
                            // they were.
                            connection.updateLoadingState(loading.copy(
                                snapshot = RenderStage.Rendering,
                            ))

                            // Unlike the draw emits, this runs in the connection's own scope.
                            connection.CoroutineScope.launch { connection.renderFromBuffer() }
                        }
                    }
                    else -> TimberLogger.logInfo("RoomLoading", "snapshot_end in unexpected state: ${loading?.describe()}")
                }
            }

            if (newlog.contains("\"event\":\"user\"")) {
                // User events use their own UserSocketEvent type. Those without a role skip the
                // self update, the emitter and startDraining.
                val event = ServiceGenerator.gson.fromJson(newlog, WebSocketGenerator.UserSocketEvent::class.java)

                // Only user events that carry a role are handled
                if (event.role != null) {
                    // With no stored id this is -1L, so only an event whose id is also -1 counts
                    // as this user.
                    val userId = Hawk.get("extra_user_id", -1L)
                    if (event.id == userId) {
                        // Update status based on role change, but preserve loading state
                        val currentStatus = connection.websocketStatus.value
                        // Here the fallback is Done, not WaitRoomInfo as in room_info. So a status
                        // without loading becomes Active with loading finished.
                        val preservedLoading = currentStatus.loadingOf() ?: PreviewState.Done
                        val newStatus = when (event.role) {
                            "host" -> MultiplayerState.Active(Role.HOST, preservedLoading)
                            "participant" -> MultiplayerState.Active(Role.PARTICIPANT, preservedLoading)
                            "banned" -> MultiplayerState.Banned
                            "kicked" -> {
                                connection.websocket?.close(1000, "kicked")
                                connection.clearWebsocket()
                                MultiplayerState.Kicked
                            }
                            else -> MultiplayerState.Active(Role.SPECTATOR, preservedLoading)
                        }
                        connection.applyStatus(newStatus)
                        TimberLogger.logDebug("WebSocketHelper", "user event for self: role=${event.role} → ${connection.websocketStatus.value.describe()}")
                    }
                    // This emits for every role-carrying user event, whether about this user or
                    // another.
                    CoroutineScope(Dispatchers.IO).launch { EmitWebSocketEvent(connection, event)() }

                    connection.startDraining()
                }
            }

            if (eventName == "send_preview_image") {
                val stats = connection.websocketStatus.value
                val loading = stats.loadingOf()
                // A preview request is answered only once loading is finished or absent. It also
                // needs the room size and a non-empty room id, both set by room_info.
                if (loading is PreviewState.Done || loading == null) {
                    val preview = connection._roomSize.value
                    val roomId = connection.currentRoomId.value
                    if (preview != null && roomId.isNotEmpty()) {
                        connection.CoroutineScope.launch { RoomSizeSender(connection, roomId, preview) }
                    }
                } else {
                    TimberLogger.logDebug("SnapshotTracker", "send_preview_image skipped — snapshot is loading")
                }
            }

            if (newlog.contains("\"event\":\"information\"")) {
                // Messages are matched by substring in this fixed order, and the first match wins.
                // An unlisted message only reaches the final log. you_banned sets Banned but
                // leaves the socket open.
                if (newlog.contains("\"message\":\"you_banned\"")) {
                    connection.applyStatus(MultiplayerState.Banned)
                    TimberLogger.logDebug("WebSocketHelper", "Received you_banned information, setting BANNED status")
                } else if (newlog.contains("\"message\":\"you_kicked\"")) {
                    connection.applyStatus(MultiplayerState.Kicked)
                    connection.websocket?.close(1000, "kicked")
                    connection.clearWebsocket()
                    TimberLogger.logDebug("WebSocketHelper", "Received you_kicked information, setting KICKED status")
                } else if (newlog.contains("\"message\":\"rate_limited\"")) {
                    TimberLogger.logInfo("WebSocketHelper", "Rate limited by server (draw events throttled)")
                } else if (newlog.contains("\"message\":\"server_shutdown\"")) {
                    TimberLogger.logInfo("WebSocketHelper", "Server shutdown, will reconnect")
                    connection.applyStatus(MultiplayerState.Disconnected)
                    connection.websocket?.close(1000, "server_shutdown")
                    connection.clearWebsocket()
                    connection.scheduleReconnect()
                } else if (newlog.contains("\"message\":\"restore_failed\"")) {
                    TimberLogger.logWarning("WebSocketHelper", "Room snapshot restore failed")
                    connection.applyStatus(MultiplayerState.Disconnected)
                    connection.websocket?.close(1000, "restore_failed")
                    connection.clearWebsocket()
                } else if (newlog.contains("\"message\":\"room_cleared\"")) {
                    TimberLogger.logInfo("WebSocketHelper", "Room cleared by admin")
                    connection.applyStatus(MultiplayerState.Kicked)
                    connection.websocket?.close(1000, "room_cleared")
                    connection.clearWebsocket()
                }
            }

            // change_role: the server announces a new role for the current user
            if (newlog.contains("\"event\":\"change_role\"")) {
                val userId = Hawk.get("extra_user_id", -1L)
                // Skip when user_id is not set
                if (userId != null && userId == -1L) {
                    // nothing to do without a valid user_id
                } else {
                    val change = ServiceGenerator.gson.fromJson(newlog, WebSocketGenerator.Event::class.java)
                    val newRole = change.role
                    if (newRole != null) {
                        val currentStatus = connection.websocketStatus.value
                        // As in the user branch, a status without loading falls back to Done.
                        val preservedLoading = currentStatus.loadingOf() ?: PreviewState.Done
                        val newStatus = when (newRole) {
                            "host" -> MultiplayerState.Active(Role.HOST, preservedLoading)
                            "participant" -> MultiplayerState.Active(Role.PARTICIPANT, preservedLoading)
                            "banned" -> MultiplayerState.Banned
                            "kicked" -> {
                                connection.websocket?.close(1000, "kicked")
                                connection.clearWebsocket()
                                MultiplayerState.Kicked
                            }
                            else -> MultiplayerState.Active(Role.SPECTATOR, preservedLoading)
                        }
                        connection.applyStatus(newStatus)
                        TimberLogger.logDebug("WebSocketHelper", "change_role: newRole=$newRole → ${connection.websocketStatus.value.describe()}")
                    }
                }
            }

            if (newlog.startsWith("onFailure")) {
                connection.stopPing()
                // A 426 failure clears the socket and emits the version notice. It leaves the
                // status as it was and schedules no reconnect.
                if (newlog.contains("code=426")) {
                    // Server requires a newer client (HTTP 426)
                    connection.clearWebsocket()
                    connection.CoroutineScope.launch { VersionTooOldEmitter(connection) }
                } else {
                    // Don't override terminal states — let them stay
                    val isExplicitState = (connection.websocketStatus.value == MultiplayerState.UserDisconnected
                            || connection.websocketStatus.value == MultiplayerState.Banned
                            || connection.websocketStatus.value == MultiplayerState.Kicked
                            || connection.websocketStatus.value == MultiplayerState.Ended)
                    if (isExplicitState) {
                        connection.clearWebsocket()
                    } else {
                        // Unexpected drop — automatic reconnect
                        connection.applyStatus(MultiplayerState.DisconnectTimedOut)
                        connection.clearWebsocket()
                        connection.scheduleReconnect()
                    }
                }
            }

            if (newlog.startsWith("onClosed")) {
                // This mirrors the failure branch, except that there is no 426 case and the state
                // set is Disconnected.
                connection.stopPing()
                // Don't override terminal states — let them stay
                val isExplicitState = (connection.websocketStatus.value == MultiplayerState.UserDisconnected
                        || connection.websocketStatus.value == MultiplayerState.Banned
                        || connection.websocketStatus.value == MultiplayerState.Kicked
                        || connection.websocketStatus.value == MultiplayerState.Ended)
                if (isExplicitState) {
                    connection.clearWebsocket()
                } else {
                    // Unexpected drop — automatic reconnect
                    connection.applyStatus(MultiplayerState.Disconnected)
                    connection.clearWebsocket()
                    connection.scheduleReconnect()
                }
            }

            // Draw frames are parsed again only to build a short log line with id, tool, user,
            // brush, point count and color. A parse error logs the first 200 characters. Every
            // other message, including listener notes, is logged raw in full.
            if (newlog.contains("\"event\":\"draw\"")) {
                try {
                    val event = ServiceGenerator.gson.fromJson(newlog, WebSocketGenerator.Event::class.java)
                    val draw = event.draw
                    val evId = draw?.id
                    val tool = draw?.tool
                    val uid = draw?.user_id
                    val brush = draw?.brush_settings_id
                    val pts = draw?.points?.size
                    val color = draw?.brush_color
                    TimberLogger.logDebug("WebSocket", "draw id=$evId tool=$tool uid=$uid brush=$brush pts=$pts color=$color")
                } catch (e: Exception) {
                    TimberLogger.v("WebSocket", "draw (parse err): ${newlog.take(200)}")
                }
            } else
                TimberLogger.logDebug("WebSocket", newlog)
        }
}
