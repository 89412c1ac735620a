package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction

// Sends two events in a row: Close, then Download
internal class BrushResultCloseDownloadAction(
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Close always reaches onEvent before Download; swapping the lines reverses what the
        // receiver sees.
        onEvent(BrushResultAction.Close)
        onEvent(BrushResultAction.Download)
    }
}
