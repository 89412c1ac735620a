/*
 * Dispatches each BrushResultAction emitted by a flow to the matching BrushResultViewModel call.
 * Every event is first logged to MemoryDiagnostics. InitData and SaveFile start coroutines in the
 * view model's scope, Share and Close rewrite makePhotoState in _uiState through compare-and-set
 * loops, and the rest call view model methods directly. Actions with no branch are only logged.
 */
package gartevo.sketchar.brushresult

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.data.MakePhotoState

internal class ResultEventCollector<T>(val viewModel: BrushResultViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The generic value is cast, so the flow must emit BrushResultAction instances.
        val state: BrushResultAction = value as BrushResultAction
        MemoryDiagnostics.logEvent(
            "result_last_event",
            state::class.simpleName ?: "?"
        )
        MemoryDiagnostics.logSnapshot("result ${state::class.simpleName}")
        if (state is BrushResultAction.InitData) {
            viewModel.viewModelScope.launch {
                // Because this is launched, emit returns before initialization finishes and the
                // next event can be handled meanwhile.
                InitDataCoroutine(viewModel, state).run()
            }
        } else if (state is BrushResultAction.ToggleVideoMode) {
            viewModel.setVideoTumbler(state.isVideo)
        } else if (state is BrushResultAction.UpdatePublishType) {
            viewModel.setPublishState(state.type, state.contestName)
        } else if (state is BrushResultAction.UriReceived) {
            viewModel.onPhotoTaken(state.uri)
        } else if (state is BrushResultAction.Share) {
            // retry until the state update is applied atomically
            while (true) {
                val current: BrushResultUiState = viewModel._uiState.value
                // Each pass rereads the current state and writes only if no other writer changed
                // _uiState since the read, so concurrent updates are not overwritten.
                if (viewModel._uiState.compareAndSet(
                        current,
                        current.copy(makePhotoState = MakePhotoState.TAKE)
                    )
                ) {
                    break
                }
            }
        } else if (state is BrushResultAction.SaveFile) {
            // For example, the filename "sketch" gives "sketch.png"; the write then runs on
            // Dispatchers.IO.
            val name: String = state.filename + ".png"
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                InitMediaCoroutine(name, viewModel).run()
            }
        } else if (state is BrushResultAction.Close) {
            var state1: BrushResultUiState
            var updated: BrushResultUiState
            // Same compare-and-set retry as Share, here setting makePhotoState to DONE; the debug
            // log runs on every attempt.
            do {
                state1 = viewModel._uiState.value
                updated = state1.copy(makePhotoState = MakePhotoState.DONE)
                TimberLogger.logDebug("BrushResultUiState", "update6 $updated")
            } while (!viewModel._uiState.compareAndSet(state1, updated))
        } else if (state is BrushResultAction.Cancel) {
            viewModel.processResultUri()
        } else if (state is BrushResultAction.Refresh) {
            viewModel.markDone()
        }
    }
}
