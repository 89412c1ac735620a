/*
 * Click handler that reads the photo state captured at construction. When it is DONE it sends
 * Publish; otherwise it sends Close and then Download, in that order.
 */
package gartevo.sketchar.brushresult.ui

import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.data.MakePhotoState

internal class ContinueOrDoneClick(
    private val uiState: BrushResultUiState,
    private val onEvent: (BrushResultAction) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        if (uiState.makePhotoState == MakePhotoState.DONE) {
            onEvent(BrushResultAction.Publish)
        } else {
            onEvent(BrushResultAction.Close)
            onEvent(BrushResultAction.Download)
        }
    }
}
