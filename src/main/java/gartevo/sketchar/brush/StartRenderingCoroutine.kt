/*
 * Sends the strokes buffered in the web socket helper.
 */
package gartevo.sketchar.brush

internal class StartRenderingCoroutine(private val viewModel: BrushViewModel) {
    suspend fun run() {
        viewModel.webSocketHelper.emitBufferedStrokes()
    }
}
