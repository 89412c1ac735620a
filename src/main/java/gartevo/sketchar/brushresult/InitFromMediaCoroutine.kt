/*
 * Emits a Download event only when a video result exists, the current media is that video, and the
 * result is a timelapse. In every other case it does nothing.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.brushresult.data.BrushResultAction

class InitFromMediaCoroutine(private val viewModel: BrushResultViewModel)
{
    suspend fun run()
    {
        if (viewModel.uiState.value.videoResultUri != null && viewModel.uiState.value.mediaId == viewModel.uiState.value.videoMediaId && viewModel.uiState.value.isTimelapseResult) {

            viewModel._events.emit(BrushResultAction.Download)
        }
    }
}
