/*
 * Turns drawing-socket messages into Events.Event protobuf envelopes, each built around one
 * payload. Ping, pong and role change are built directly with their builders. Room info and
 * settings go through EventJsonCodec, and the settings arrive as encoded bytes that are parsed
 * back into an Event.
 */
package gartevo.sketchar.server.service

import io.sketchar.draw.proto.Events

/**
 * Builds the protobuf events the drawing socket sends, from the JSON-side WebSocketGenerator types
 * (EventJsonCodec decodes the other way).
 */
object ProtoJsonBridge {
    fun buildPing(timestamp: Long): Events.Event =
        Events.Event.newBuilder().setPing(Events.Ping.newBuilder().setTimestamp(timestamp)).build()

    fun buildPong(timestamp: Long): Events.Event =
        Events.Event.newBuilder().setPong(Events.Pong.newBuilder().setTimestamp(timestamp)).build()

    fun buildRequestRoomInfo(): Events.Event = EventJsonCodec.createRequestRoomInfoEvent()

    fun buildChangeRole(role: String): Events.Event =
        Events.Event.newBuilder().setChangeRole(Events.ChangeRole.newBuilder().setRole(role)).build()

    /** Only the non-null settings of [data] are sent. */
    fun buildChangeSettings(data: WebSocketGenerator.RoomData): Events.Event =
        Events.Event.parseFrom(EventJsonCodec.encodeRoomSettings(data))

    /**
     * Ids, points and user id are set only when non-null, because protobuf builder setters reject
     * null. Tool, brush values, colour, seed and timestamp are always copied.
     */
    fun buildDrawEvent(event: WebSocketGenerator.DrawEvent): Events.Event {
        val draw = Events.DrawEvent.newBuilder().apply {
            event.id?.let { setId(it) }
            event.stroke_id?.let { setStrokeId(it) }
            setTool(event.tool)
            setBrushSettingsId(event.brush_settings_id)
            setBrushWeight(event.brush_weight)
            setBrushIntensity(event.brush_intensity)
            // Only the r, g and b channels of the colour are sent.
            setBrushColor(Events.Color.newBuilder().setR(event.brush_color.r).setG(event.brush_color.g).setB(event.brush_color.b))
            setRandomSeed(event.random_seed)
            // Each node becomes one Point, in the same order. A missing in, anchor or out control
            // point is left unset on that Point rather than sent as a zero point.
            event.points?.forEach { node ->
                addPoints(Events.Point.newBuilder().apply {
                    node.inPoint?.let { setIn(controlPoint(it)) }
                    node.anchor?.let { setAnchor(controlPoint(it)) }
                    node.outPoint?.let { setOut(controlPoint(it)) }
                })
            }
            setTimestamp(event.timestamp)
            event.user_id?.let { setUserId(it) }
        }
        // The stroke is wrapped twice: DrawEvent inside Draw, then Draw inside the Event envelope.
        return Events.Event.newBuilder().setDraw(Events.Draw.newBuilder().setDraw(draw)).build()
    }

    // A missing coordinate or speed is sent as 0.
    private fun controlPoint(p: WebSocketGenerator.Point): Events.ControlPoint =
        Events.ControlPoint.newBuilder()
            .setX((p.x ?: 0f).toDouble()).setY((p.y ?: 0f).toDouble()).setSpeed((p.speed ?: 0f).toDouble())
            .build()
}
