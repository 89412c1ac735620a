/*
 * Sends each WebSocket lifecycle event to the supplied log function as one text line, after
 * calling the base listener. EventJsonCodec decodes binary frames into text. If decoding fails,
 * the raw bytes are logged instead.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.account.compose.ComposeHelpers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/** Logs a summary of the WebSocket connection. */
class LoggingWebSocketListener(
    private val logsFun: (WebSocket, String) -> Unit,
    private val fullUrl: String
) :
    WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Only the open event includes the URL and the response headers; later lines are tied to
        // the connection only by the WebSocket argument.
        logsFun(webSocket, "onOpen ${response.headers}\n url:$fullUrl")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        // Text frames are logged exactly as received, with no prefix.
        logsFun(webSocket, text)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        try {
            val message: String = EventJsonCodec.decodeEvent(bytes.toByteArray())
            logsFun(webSocket, message)
        }
        catch (e: Exception) {
            // The decoding error is logged and not rethrown, so one bad frame does not stop the
            // frames that follow from being logged.
            ComposeHelpers.logPrefixed("Failed to parse protobuf: ", e.message, "WebSocket")
            // Uses okio's own string form of the ByteString.
            logsFun(webSocket, "onMessage $bytes")
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        // Only the reason is logged here, not the close code.
        logsFun(webSocket, "onClosing $reason")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        logsFun(webSocket, "onClosed $reason")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        t.printStackTrace()
        // The response is null when the failure happened before any HTTP reply; then the code and
        // response both print as "null".
        logsFun(webSocket, "onFailure code=${response?.code} ${t.cause} $response")
    }
}
