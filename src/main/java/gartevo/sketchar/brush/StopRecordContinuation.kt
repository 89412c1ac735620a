/*
 * Calls stopRecordAfterPendingFill and returns its result.
 */
package gartevo.sketchar.brush

internal class StopRecordContinuation(private val viewModel: BrushViewModel) {
    suspend fun run() = viewModel.stopRecordAfterPendingFill()
}
