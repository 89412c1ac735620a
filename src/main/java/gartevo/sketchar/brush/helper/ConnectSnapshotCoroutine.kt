/*
 * Runs the connection sequence for a multiplayer room as an extension of WebSocketHelper. An HTTP
 * join supplies the socket URL, a message collector is started, the socket is opened and brushes
 * are prepared. The code then waits, each time with a limit, for the renderer, for a restore to
 * finish and for the first room state. The preview URLs in that state decide which event id the
 * snapshot request starts from and which preview bitmap (strategy cache, disk, Fresco or download)
 * is shown meanwhile. Any path that does not return early ends in exactly one snapshot_request; a
 * failed join, an empty URL or a restore timeout stop without sending it.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.sketchar.draw.proto.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.helper.WebSocketHelper.ErrorKind
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.PreviewPhase
import gartevo.sketchar.multiplayer.state.loadingOf
import okio.ByteString.Companion.toByteString
import retrofit2.HttpException

/**
 * Joins the room over HTTP, opens WebSocket, initializes brushes, waits for
 * render and room state, picks a preview-loading strategy and then sends
 * `snapshot_request`.
 */
private suspend fun WebSocketHelper.connectAndGetSnapshot(t0: Long) {
    TimberLogger.logDebug("RtInitDebug", "coroutine started, calling joinRoom... dt=${System.currentTimeMillis() - t0}ms thread=${Thread.currentThread().name}")
    // Получаем данные комнаты через HTTP
    try {
        // The second argument is a fixed version string; a 426 reply to this call is mapped below
        // to VERSION_TOO_OLD.
        val joinResponse = webSocketApi.joinRoom(roomName, "1.1.0")
        websocketUrl = joinResponse.url
        TimberLogger.logDebug("RtInitDebug", "joinRoom done dt=${System.currentTimeMillis() - t0}ms url=${joinResponse.url}")
    } catch (e: Throwable) {
        TimberLogger.logWarning("RtInitDebug", "joinRoom failed dt=${System.currentTimeMillis() - t0}ms: ${e::class.simpleName} ${e.message}")
        // Only HTTP 426 is singled out, and any other throwable, network errors included, becomes
        // GENERIC. The status is set to Disconnected before the error is emitted.
        val kind = if (e is HttpException && e.code() == 426)
            ErrorKind.VERSION_TOO_OLD else ErrorKind.GENERIC
        setWebsocketStatus(MultiplayerState.Disconnected)
        connectionErrorFlow.emit(kind)
        return
    }
    
    // Если websocketUrl null, не подключаемся
    if (websocketUrl.isNullOrEmpty()) {
        // Unlike the failed-join path, this return sets no status and emits no error.
        TimberLogger.logWarning("RtInitDebug", "websocketUrl is null or empty, cannot connect")
        return
    }
    
    // Queued messages from an earlier attempt are dropped and the previous collector is cancelled
    // before a new one is launched on Main, so repeated calls do not leave two collectors running;
    // the collector is started before connect() is called.
    pendingMessages.clear()
    messagesJob?.cancel()
    messagesJob = scope.launch(exceptionHandler + Dispatchers.Main) {
        collectIncomingMessages()
    }

    connect()
    // connect() reports no failure here, and the sequence continues even when webSocket is still
    // null.
    TimberLogger.logDebug("RtInitDebug", "connect() done dt=${System.currentTimeMillis() - t0}ms websocket=${if (webSocket != null) "created" else "null"}")
    
    // Инициализируем браши ДО отправки snapshot_request
    if (!brushesHelper.isInitialized) {
        // On a repeated run both flags are already set and both brush steps are skipped; startTime
        // measures only the step itself, while t1 is the time since t0.
        val startTime = System.currentTimeMillis()
        brushesHelper.initialize()  // ← СИНХРОННО! Ждем завершения
        val t1 = System.currentTimeMillis() - t0
        val took = System.currentTimeMillis() - startTime
        TimberLogger.logDebug("RtInitDebug", "brushesHelper.initSync done dt=${t1}ms (took ${took}ms)")
    }
    
    // Предзагружаем shared браши
    if (!brushesHelper.isSharedPreloaded) {
        val startTime = System.currentTimeMillis()
        brushesHelper.preloadSharedBrushes()
        val t1 = System.currentTimeMillis() - t0
        val took = System.currentTimeMillis() - startTime
        TimberLogger.logDebug("RtInitDebug", "preloadBrushes done dt=${t1}ms (took ${took}ms) thread=${Thread.currentThread().name}")
    } else {
        TimberLogger.logDebug("RtInitDebug", "preloadBrushes SKIPPED (already done) dt=${System.currentTimeMillis() - t0}ms")
    }


    // Ждем пока будет создан render
    val renderReadyStartTime = System.currentTimeMillis()
    // A null result is treated as a timeout after 10000 ms and is only logged; unlike the restore
    // wait below, it does not abort the sequence.
    val renderReady = withTimeoutOrNull(10000) {
        waitForRenderReady()
    }
    if (renderReady == null) {
        TimberLogger.logInfo("RtInitDebug", "waitForRenderReady timed out, proceeding anyway")
        // Не return, продолжаем работу даже если render не готов
    }
    TimberLogger.logDebug("RtInitDebug", "waitForRenderReady done dt=${System.currentTimeMillis() - t0}ms (took ${System.currentTimeMillis() - renderReadyStartTime}ms)")
    
        // Если комната находится в состоянии Restoring, ждем restore_ready
        if (roomState.value is MultiplayerState.Restoring) {
            TimberLogger.logDebug("RtInitDebug", "Room is restoring, waiting for restore_ready...")
        val restoreReady = withTimeoutOrNull(15000) { // Таймаут 15 секунд
            waitForRestoreReady()
        }
            // On timeout the status becomes DisconnectTimedOut, the socket is closed with
            // normal-closure code 1000 and cleared, and GENERIC is emitted; no snapshot_request is
            // sent.
            if (restoreReady == null) {
                TimberLogger.logWarning("RtInitDebug", "restore_ready timeout, disconnecting")
                setWebsocketStatus(MultiplayerState.DisconnectTimedOut)
                webSocket?.close(1000, "restore_ready timeout")
                webSocket = null
                connectionErrorFlow.emit(ErrorKind.GENERIC)
                return
            }
            TimberLogger.logDebug("RtInitDebug", "Room restored, dt=${System.currentTimeMillis() - t0}ms")
        }
        
            // Stays 0, so from_event_id is left unset, when first room info was not received, when
            // the room state wait times out, when the preview URL has no event id, or when there
            // is no preview URL.
            var snapshotRequestFromEventId = 0L
            // Если получили первую информацию о комнате, ждем room_state
            if (isFirstRoomInfoReceived) {
                // A timeout after 5000 ms leaves initialRoomState null; the URLs below then become
                // null and the NoPreview branch runs.
                val initialRoomState = withTimeoutOrNull(5000) { // Таймаут 5 секунд
                    waitForRoomInfo()
                }

                // The loading state is used only when it is a LoadingPreview; any other state also
                // leaves both URLs null.
                val loading = initialRoomState?.loadingOf() as? PreviewState.LoadingPreview
                val previewUrl = loading?.fullUrl
                val thumbPreviewUrl = loading?.thumbUrl

                // Сбрасываем счетчик попыток reconnect при успешном подключении
                reconnectAttempts.set(0)

                if (!previewUrl.isNullOrEmpty()) {
                    // A result of 0 or less is treated as "no event id", and the request then
                    // starts from 0.
                    val eventId = parseEventId(previewUrl)
                    TimberLogger.logDebug("RoomLoading", "preview URLs: full=$previewUrl thumb=$thumbPreviewUrl eventId=$eventId")
                    if (eventId > 0) {
                        val roomName = _roomName.value
                        val strategyStartTime = System.currentTimeMillis()
                        // The strategy supplies the start event id, an optional cached bitmap and
                        // whether to fetch the full preview; a missing events count is passed as
                        // 0.
                        val source = pickPreviewSource(
                            previewUrl = previewUrl,
                            eventId = eventId,
                            eventsLogCount = loading?.eventsCount ?: 0L,
                            roomName = roomName,
                        )
                        snapshotRequestFromEventId = source.fromEventId
                        TimberLogger.logDebug("RoomLoading", "Strategy: ${source.name} fromEventId=$snapshotRequestFromEventId room='${currentRoom.value}'")
                        // Tracking runs in a separate coroutine that is not awaited, so it does
                        // not hold up the snapshot request.
                        scope.launch {
                            trackPreviewStrategy(source, strategyStartTime)
                        }
                        // If the start id differs from the preview's event id, the strategy's
                        // cached bitmap is shown, or an empty NoPreview canvas when it has none.
                        // For example, eventId 500 with fromEventId 0 and no cached bitmap gives
                        // the empty canvas. The full preview is then downloaded only when the
                        // strategy asks for it.
                        if (source.fromEventId != eventId) {
                            val cachedBitmap = source.cachedBitmap
                            if (cachedBitmap != null) {
                                showPreviewBitmap(cachedBitmap, 3, "CachedStrategy")
                            } else {
                                TimberLogger.logDebug("RoomLoading", "Empty canvas strategy: loading all strokes from scratch")
                                setLoadingState(PreviewState.LoadingPreview(phase = PreviewPhase.NoPreview))
                            }
                            if (source.loadFullPreview) {
                                scope.launch(exceptionHandler + Dispatchers.IO) {
                                    downloadFullPreview(previewUrl)
                                }
                            }
                        } else {
                            // Start id equals the preview's event id: the full preview is looked
                            // up on disk first, then in Fresco, where the thumbnail URL is
                            // preferred.
                            val diskBitmap = loadPreviewFromDiskCache(previewUrl)
                            if (diskBitmap != null) {
                                TimberLogger.logDebug("RoomLoading", "Full preview from disk cache ${diskBitmap.width}x${diskBitmap.height}")
                                showPreviewBitmap(diskBitmap, 3, "DiskCache")
                            } else {
                                val frescoUrl = thumbPreviewUrl ?: previewUrl
                                // Ищем превью в кеше Fresco
                                val frescoBitmap: Bitmap? = try {
                                    val uri = Uri.parse(frescoUrl)
                                    // fetchDecodedImage runs the full Fresco pipeline, not only
                                    // its caches, and waitForFinalResult blocks this thread until
                                    // the data source finishes.
                                    val dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                                        ImageRequestBuilder.newBuilderWithSource(uri).build(),
                                        null, null, null, null
                                    )
                                    val imageRef = DataSources.waitForFinalResult(dataSource)
                                    if (imageRef != null) {
                                        val image = imageRef.get()
                                        if (image is CloseableBitmap) {
                                            val underlying = image.underlyingBitmap
                                            // The bitmap is copied before the reference is closed,
                                            // because closing it can hand the underlying bitmap
                                            // back to Fresco. A null config falls back to
                                            // ARGB_8888, and the copy is immutable.
                                            val copy = underlying.copy(underlying.config ?: Bitmap.Config.ARGB_8888, false)
                                            imageRef.close()
                                            dataSource.close()
                                            copy
                                        } else {
                                            imageRef.close()
                                            dataSource.close()
                                            null
                                        }
                                    } else {
                                        dataSource.close()
                                        null
                                    }
                                } catch (e: Exception) {
                                    // Any exception is only logged and yields no Fresco bitmap, so
                                    // the downloads below still start.
                                    TimberLogger.logWarning("RtInitDebug", "Fresco cache lookup failed: ${e.message}")
                                    null
                                }
                                if (frescoBitmap != null) {
                                    showPreviewBitmap(frescoBitmap, 1, "Fresco")
                                }
                                // Whether or not Fresco had a bitmap, the thumbnail (when present)
                                // and full preview downloads both start on IO in parallel.
                                if (!thumbPreviewUrl.isNullOrEmpty()) {
                                    scope.launch(exceptionHandler + Dispatchers.IO) {
                                        downloadThumbPreview(thumbPreviewUrl)
                                    }
                                }
                                scope.launch(exceptionHandler + Dispatchers.IO) {
                                    downloadFullPreview(previewUrl)
                                }
                            }
                        }
                    } else {
                        TimberLogger.logDebug("RoomLoading", "No event_id in preview URL, loading full snapshot")
                    }
                } else {
                    // Нет preview_image → NoPreview, snapshot_request.from_event_id остаётся 0 (полный)
                    TimberLogger.logDebug("RoomLoading", "No preview_image URL → NoPreview, loading full snapshot from 0")
                    setLoadingState(PreviewState.LoadingPreview(phase = PreviewPhase.NoPreview))
                }
            }
            // The preview downloads launched above are not awaited before this request goes out.
            sendSnapshotRequest(snapshotRequestFromEventId, t0)
}

private fun WebSocketHelper.sendSnapshotRequest(fromEventId: Long, t0: Long) {
    TimberLogger.logDebug("RtInitDebug", "DOWNLOAD: sending snapshot_request from_event_id=$fromEventId dt=${System.currentTimeMillis() - t0}ms")
    // from_event_id is set only when positive, so 0 leaves the field unset, which is the
    // full-snapshot case; the request is wrapped in an Event and sent as a binary frame with a log
    // label.
    val request = Events.SnapshotRequest.newBuilder()
        .apply { if (fromEventId > 0) setFromEventId(fromEventId) }
        .build()
    val frame = Events.Event.newBuilder().setSnapshotRequest(request).build()
    sendBinary(frame.toByteArray().toByteString(), "snapshot_request eid=$fromEventId")
}
