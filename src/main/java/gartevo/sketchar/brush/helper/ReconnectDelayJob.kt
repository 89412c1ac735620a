/*
 * Waits delayMs, counts one more reconnect attempt, then reconnects.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.delay

private suspend fun RoomConnection.reconnectAfterDelay(delayMs: Long) {
    delay(delayMs)
    reconnectAttempts++
    reconnect()
}
