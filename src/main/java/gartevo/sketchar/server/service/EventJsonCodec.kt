package gartevo.sketchar.server.service

import io.sketchar.draw.proto.Events

internal object EventJsonCodec {
    /** Serializes room settings into a protobuf change-settings event. */
    fun encodeRoomSettings(settings: WebSocketGenerator.RoomData): ByteArray {
        val roomSettings = Events.RoomSettings.newBuilder().apply {
            // Only non-null settings are copied, so null properties stay unset in the message.
            settings.hostId?.let { setHostId(it.toLong()) }
            settings.name?.let { setName(it) }
            settings.description?.let { setDescription(it) }
            settings.state?.let { setState(it) }
            settings.type?.let { setType(it) }
            settings.maxRole?.let { setMaxRole(it) }
            settings.price?.let { setPrice(it) }
            settings.users?.forEach { user ->
                addUsers(
                    Events.UserRoleChange.newBuilder().apply {
                        user.id?.let { setId(it.toLong()) }
                        user.role?.let { setRole(it) }
                    }.build(),
                )
            }
        }.build()
        return Events.Event.newBuilder()
            .setChangeSettings(Events.ChangeSettings.newBuilder().setSettings(roomSettings).build())
            .build().toByteArray()
    }

    /** Converts a protobuf event into the JSON form used by the socket listeners. */
    fun decodeEvent(bytes: ByteArray): String {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which this method
        // does not catch.
        val parsed = Events.Event.parseFrom(bytes)
        // Any payload case not listed here, including an unset payload, becomes
        // {"event":"unknown"}.
        return when (parsed.payloadCase) {
            Events.Event.PayloadCase.DRAW -> {
                val draw = parsed.draw.draw
                val points =
                    draw.pointsList.map { point ->
                        WebSocketGenerator.BezierNode(
                            controlPoint1 = point.`in`?.let { WebSocketGenerator.Point(it.x.toFloat(), it.y.toFloat(), it.speed.toFloat()) },
                            anchorPoint = point.anchor?.let { WebSocketGenerator.Point(it.x.toFloat(), it.y.toFloat(), it.speed.toFloat()) },
                            controlPoint2 = point.out?.let { WebSocketGenerator.Point(it.x.toFloat(), it.y.toFloat(), it.speed.toFloat()) },
                        )
                    }
                ServiceGenerator.gson.toJson(
                    WebSocketGenerator.Event(
                        event = "draw",
                        drawEvent =
                            WebSocketGenerator.DrawEvent(
                                id = draw.takeIf { it.hasId() }?.id?.toInt(),
                                strokeId = draw.takeIf { it.hasStrokeId() }?.strokeId,
                                tool = draw.tool,
                                brushSettingsId = draw.brushSettingsId,
                                brushWeight = draw.brushWeight.toFloat(),
                                brushIntensity = draw.brushIntensity.toFloat(),
                                brushColor =
                                    WebSocketGenerator.Color2(
                                        r = draw.brushColor.r,
                                        g = draw.brushColor.g,
                                        b = draw.brushColor.b,
                                    ),
                                randomSeed = draw.randomSeed.toInt(),
                                points = points,
                                timestamp = draw.takeIf { it.hasTimestamp() }?.timestamp ?: System.currentTimeMillis(),
                                userId = draw.takeIf { it.hasUserId() }?.userId,
                            ),
                    ),
                )
            }
            Events.Event.PayloadCase.ROOM_INFO -> {
                val room = parsed.roomInfo.room
                ServiceGenerator.gson.toJson(
                    WebSocketGenerator.Event(
                        event = "room_info",
                        roomData =
                            WebSocketGenerator.RoomData(
                                id = room.id,
                                hostId = room.hostId,
                                name = room.name,
                                description = room.takeIf { it.hasDescription() }?.description,
                                size = WebSocketGenerator.Size2(room.size.width.toInt(), room.size.height.toInt()),
                                roomType = room.roomType,
                                usersCount = room.usersList.size.toLong(),
                                users = room.usersList.map(UserViewMapper),
                                usersHistory = room.usersHistoryList.map(UserViewMapper),
                                state = room.state,
                                previewImage = room.takeIf { it.hasPreviewImage() }?.previewImage,
                                previewThumbImage = room.takeIf { it.hasPreviewThumbImage() }?.previewThumbImage,
                                eventsCount = room.eventsCount,
                                createdAt = room.createdAt,
                            ),
                    ),
                )
            }
            Events.Event.PayloadCase.SNAPSHOT_START -> """{"event":"snapshot_start"}"""
            Events.Event.PayloadCase.SNAPSHOT_END -> """{"event":"snapshot_end"}"""
            Events.Event.PayloadCase.USER ->
                ServiceGenerator.gson.toJson(
                    WebSocketGenerator.UserSocketEvent(
                        event = "user",
                        id = parsed.user.id,
                        username = parsed.user.username,
                        name = parsed.user.name,
                        color = WebSocketGenerator.Color2(parsed.user.color.r, parsed.user.color.g, parsed.user.color.b),
                        role = parsed.user.role,
                    ),
                )
            Events.Event.PayloadCase.INFORMATION -> {
                val data = parsed.information.data
                val args =
                    if (data.argsCount > 0) {
                        // Each arg goes through Gson string quoting, so quotes and commas inside
                        // an arg are escaped. For example, args a and b"c give "a","b\"c". No args
                        // give "args":[].
                        data.argsList.joinToString(",", transform = QuoteStringMapper)
                    } else {
                        ""
                    }
                """{"event":"information","data":{"message":${QuoteStringMapper(data.message.toString())},"code":${data.code},"args":[$args]}}"""
            }
            // This payload is sent to listeners under the event name send_preview_image.
            Events.Event.PayloadCase.REQUEST_PREVIEW_UPLOAD ->
                with(parsed.requestPreviewUpload) {
                    """{"event":"send_preview_image","room_id":${QuoteStringMapper(roomId.toString())},"upload_url":${QuoteStringMapper(uploadUrl.toString())},"expires_in_seconds":$expiresInSeconds}"""
                }
            // A ping without a timestamp gets the current time. Pong and ack read the field
            // directly, so an unset value is sent as 0.
            Events.Event.PayloadCase.PING ->
                """{"event":"ping","timestamp":${parsed.ping.takeIf { it.hasTimestamp() }?.timestamp ?: System.currentTimeMillis()}}"""
            Events.Event.PayloadCase.PONG -> """{"event":"pong","timestamp":${parsed.pong.timestamp}}"""
            Events.Event.PayloadCase.ACK -> """{"event":"ack","timestamp":${parsed.ack.timestamp}}"""
            Events.Event.PayloadCase.RESTORE_WAIT -> """{"event":"restore_wait"}"""
            Events.Event.PayloadCase.RESTORE_READY ->
                with(parsed.restoreReady) {
                    // Optional fields are added only when present, so an absent count is left out
                    // rather than sent as 0. For example, only snapshotTimestamp=5 gives
                    // {"event":"restore_ready","snapshot_timestamp":5}.
                    val parts = mutableListOf<String>(""""event":"restore_ready"""")
                    if (hasSnapshotTimestamp()) parts += """"snapshot_timestamp":$snapshotTimestamp"""
                    if (hasEventsCountBefore()) parts += """"events_count_before":$eventsCountBefore"""
                    if (hasEventsCountAfter()) parts += """"events_count_after":$eventsCountAfter"""
                    parts.joinToString(prefix = "{", separator = ",", postfix = "}")
                }
            // A cursor without a user id is sent with user_id 0.
            Events.Event.PayloadCase.CURSOR ->
                with(parsed.cursor) {
                    """{"event":"cursor","user_id":${takeIf { it.hasUserId() }?.userId ?: 0L},"x":$x,"y":$y}"""
                }
            Events.Event.PayloadCase.USER_ACTIVITY ->
                with(parsed.userActivity) {
                    """{"event":"user_activity","user_id":$userId,"activity":${QuoteStringMapper(activity.toString())}}"""
                }
            else -> """{"event":"unknown"}"""
        }
    }
}
