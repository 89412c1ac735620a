/*
 * Converts between protobuf drawing-room events and the forms the socket side works with. Room
 * settings become serialized change-settings bytes, a prebuilt room-info request event is
 * available, and incoming event bytes are parsed and rewritten as JSON strings named by an "event"
 * key. Draw, room_info and user payloads are built as WebSocketGenerator data classes and
 * serialized with the shared Gson instance. Smaller payloads are assembled from string templates,
 * with string values passed through QuoteStringMapper so they are quoted and escaped. Payload
 * kinds not handled decode to an unknown event rather than failing.
 */
package gartevo.sketchar.server.service

import io.sketchar.draw.proto.Events

internal object EventJsonCodec {
    /** Serializes room settings into a protobuf change-settings event. */
    fun encodeRoomSettings(settings: WebSocketGenerator.RoomData): ByteArray {
        // Each settings field is set only when it is non-null, so an absent value leaves that
        // protobuf field unset.
        val roomSettings = Events.RoomSettings.newBuilder().apply {
            settings.host_id?.let { setHostId(it) }
            settings.name?.let { setName(it) }
            settings.description?.let { setDescription(it) }
            settings.state?.let { setState(it) }
            settings.type?.let { setType(it) }
            settings.max_role?.let { setMaxRole(it) }
            settings.price?.let { setPrice(it) }
            // A null users list adds no entries, and each user becomes a UserRoleChange whose id
            // is converted with toLong.
            settings.users?.forEach { user ->
                addUsers(
                    Events.UserRoleChange.newBuilder().apply {
                        user.id?.let { setId(it.toLong()) }
                        user.role?.let { setRole(it) }
                    }.build(),
                )
            }
        }.build()
        // The settings are wrapped in ChangeSettings and then in the top-level Event, and the
        // result is returned as raw protobuf bytes ready to send.
        return Events.Event.newBuilder()
            .setChangeSettings(Events.ChangeSettings.newBuilder().setSettings(roomSettings).build())
            .build().toByteArray()
    }

    /** Builds the event that asks the server to send room_info again. */
    fun createRequestRoomInfoEvent(): Events.Event =
        Events.Event.newBuilder().setRequestRoomInfo(Events.RequestRoomInfo.getDefaultInstance()).build()

    /** Converts a protobuf event into the JSON form used by the socket listeners. */
    fun decodeEvent(bytes: ByteArray): String {
        // parseFrom throws when the bytes are not a valid Event, so malformed input reaches the
        // caller as an exception instead of a JSON result.
        val parsed = Events.Event.parseFrom(bytes)
        // The branch is picked by the oneof payload case; for example, bytes holding only a ping
        // become a ping object with a timestamp.
        return when (parsed.payloadCase) {
            Events.Event.PayloadCase.DRAW -> {
                // The draw payload wraps an inner draw message, and that inner message holds the
                // stroke data read below.
                val draw = parsed.draw.draw
                // Each protobuf point maps to a BezierNode with in, anchor and out control points,
                // each carrying x, y and speed as Float.
                val points =
                    draw.pointsList.map { point ->
                        WebSocketGenerator.BezierNode(
                            inPoint = point.`in`?.let { WebSocketGenerator.Point(it.x.toFloat(), it.y.toFloat(), it.speed.toFloat()) },
                            anchor = point.anchor?.let { WebSocketGenerator.Point(it.x.toFloat(), it.y.toFloat(), it.speed.toFloat()) },
                            outPoint = point.out?.let { WebSocketGenerator.Point(it.x.toFloat(), it.y.toFloat(), it.speed.toFloat()) },
                        )
                    }
                // takeIf with the has-check turns an unset id, stroke_id or user_id into null
                // instead of the protobuf default, and a missing timestamp falls back to the
                // current time in milliseconds.
                ServiceGenerator.gson.toJson(
                    WebSocketGenerator.Event(
                        event = "draw",
                        draw =
                            WebSocketGenerator.DrawEvent(
                                id = draw.takeIf { it.hasId() }?.id?.toInt(),
                                stroke_id = draw.takeIf { it.hasStrokeId() }?.strokeId,
                                tool = draw.tool,
                                brush_settings_id = draw.brushSettingsId,
                                brush_weight = draw.brushWeight.toFloat(),
                                brush_intensity = draw.brushIntensity.toFloat(),
                                brush_color =
                                    WebSocketGenerator.Color(
                                        r = draw.brushColor.r,
                                        g = draw.brushColor.g,
                                        b = draw.brushColor.b,
                                    ),
                                random_seed = draw.randomSeed.toInt(),
                                points = points,
                                timestamp = draw.takeIf { it.hasTimestamp() }?.timestamp ?: System.currentTimeMillis(),
                                user_id = draw.takeIf { it.hasUserId() }?.userId,
                            ),
                    ),
                )
            }
            Events.Event.PayloadCase.ROOM_INFO -> {
                // users_count is the size of the users list, both user lists go through
                // UserViewMapper, and an unset description or preview image becomes null.
                val room = parsed.roomInfo.room
                ServiceGenerator.gson.toJson(
                    WebSocketGenerator.Event(
                        event = "room_info",
                        room =
                            WebSocketGenerator.RoomData(
                                id = room.id,
                                host_id = room.hostId,
                                name = room.name,
                                description = room.takeIf { it.hasDescription() }?.description,
                                size = WebSocketGenerator.Size(room.size.width, room.size.height),
                                type = room.roomType,
                                users_count = room.usersList.size.toLong(),
                                users = room.usersList.map(UserViewMapper),
                                users_history = room.usersHistoryList.map(UserViewMapper),
                                state = room.state,
                                preview_image = room.takeIf { it.hasPreviewImage() }?.previewImage,
                                preview_thumb_image = room.takeIf { it.hasPreviewThumbImage() }?.previewThumbImage,
                                events_count = room.eventsCount,
                                created_at = room.createdAt,
                            ),
                    ),
                )
            }
            // Marker events that carry no data are returned as fixed JSON literals.
            Events.Event.PayloadCase.SNAPSHOT_START -> """{"event":"snapshot_start"}"""
            Events.Event.PayloadCase.SNAPSHOT_END -> """{"event":"snapshot_end"}"""
            Events.Event.PayloadCase.USER ->
                ServiceGenerator.gson.toJson(
                    WebSocketGenerator.UserSocketEvent(
                        event = "user",
                        id = parsed.user.id,
                        username = parsed.user.username,
                        name = parsed.user.name,
                        color = WebSocketGenerator.Color(parsed.user.color.r, parsed.user.color.g, parsed.user.color.b),
                        role = parsed.user.role,
                    ),
                )
            Events.Event.PayloadCase.INFORMATION -> {
                val data = parsed.information.data
                val args =
                    if (data.argsCount > 0) {
                        // Each argument is quoted by QuoteStringMapper and joined with commas, so
                        // args a and b yield "a","b" inside the brackets, and zero args yield an
                        // empty array.
                        data.argsList.joinToString(",", transform = QuoteStringMapper)
                    } else {
                        ""
                    }
                """{"event":"information","data":{"message":${QuoteStringMapper(data.message.toString())},"code":${data.code},"args":[$args]}}"""
            }
            // The upload request goes out under the event name send_preview_image, with room_id
            // and upload_url as JSON strings and expires_in_seconds as a bare number.
            Events.Event.PayloadCase.REQUEST_PREVIEW_UPLOAD ->
                with(parsed.requestPreviewUpload) {
                    """{"event":"send_preview_image","room_id":${QuoteStringMapper(roomId.toString())},"upload_url":${QuoteStringMapper(uploadUrl.toString())},"expires_in_seconds":$expiresInSeconds}"""
                }
            // Only ping falls back to the current time when its timestamp is unset; pong and ack
            // write whatever their timestamp field holds.
            Events.Event.PayloadCase.PING ->
                """{"event":"ping","timestamp":${parsed.ping.takeIf { it.hasTimestamp() }?.timestamp ?: System.currentTimeMillis()}}"""
            Events.Event.PayloadCase.PONG -> """{"event":"pong","timestamp":${parsed.pong.timestamp}}"""
            Events.Event.PayloadCase.ACK -> """{"event":"ack","timestamp":${parsed.ack.timestamp}}"""
            Events.Event.PayloadCase.RESTORE_WAIT -> """{"event":"restore_wait"}"""
            Events.Event.PayloadCase.RESTORE_READY ->
                with(parsed.restoreReady) {
                    // The JSON starts from the event pair and appends only the fields that are
                    // present, so no stray commas appear; with only snapshot_timestamp set to 5,
                    // the result is {"event":"restore_ready","snapshot_timestamp":5}.
                    val parts = mutableListOf<String>(""""event":"restore_ready"""")
                    if (hasSnapshotTimestamp()) parts += """"snapshot_timestamp":$snapshotTimestamp"""
                    if (hasEventsCountBefore()) parts += """"events_count_before":$eventsCountBefore"""
                    if (hasEventsCountAfter()) parts += """"events_count_after":$eventsCountAfter"""
                    parts.joinToString(prefix = "{", separator = ",", postfix = "}")
                }
            // An unset cursor user_id is written as 0, while x and y are written as they are.
            Events.Event.PayloadCase.CURSOR ->
                with(parsed.cursor) {
                    """{"event":"cursor","user_id":${takeIf { it.hasUserId() }?.userId ?: 0L},"x":$x,"y":$y}"""
                }
            // activity is quoted as a JSON string, and user_id is written unquoted.
            Events.Event.PayloadCase.USER_ACTIVITY ->
                with(parsed.userActivity) {
                    """{"event":"user_activity","user_id":$userId,"activity":${QuoteStringMapper(activity.toString())}}"""
                }
            else -> """{"event":"unknown"}"""
        }
    }
}
