/*
 * Waits 500 ms, then sends a request_room_info event as binary over the room connection and logs
 * that it went out after change_role. If the coroutine is cancelled during the wait, nothing is
 * sent.
 */
package gartevo.sketchar.brush.helper

import io.sketchar.draw.proto.Events
import kotlinx.coroutines.delay
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.server.service.EventJsonCodec
import okio.ByteString.Companion.toByteString

internal suspend fun RoomConnection.requestRoomInfoDelayed() {
    delay(500)
    val reqEvent = EventJsonCodec.createRequestRoomInfoEvent()
    sendBinary(reqEvent.toByteArray().toByteString(), "request_room_info")
    TimberLogger.logDebug("WebSocketHelper", "request_room_info sent after change_role")
}
