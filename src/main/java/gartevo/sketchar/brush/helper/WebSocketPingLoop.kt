/*
 * Sends a timestamped ping event over the room's websocket once per interval, after an initial
 * wait, until the socket is null or the coroutine is cancelled.
 */
package gartevo.sketchar.brush.helper

import io.sketchar.draw.proto.Events
import kotlinx.coroutines.delay
import okio.ByteString.Companion.toByteString

class WebSocketPingLoop(private val roomConnection: RoomConnection) {

    public suspend fun run() {
        delay(roomConnection.PING_INTERVAL_MS)
        while (true) {
            // The socket is read again on each pass, so clearing it ends the loop.
            val socket = roomConnection.websocket
            if (socket == null) return
            val ping = Events.Ping.newBuilder()
            ping.setTimestamp(System.currentTimeMillis())
            val bytes = Events.Event.newBuilder().setPing(ping.build()).build().toByteArray()
            socket.send(bytes.toByteString())
            delay(roomConnection.PING_INTERVAL_MS)
        }
    }
}
