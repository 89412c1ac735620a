/*
 * Applies an InitData action to the view model. It records the growth plan code, then copies the
 * action's timelapse, publish-readiness and take-photo flags into the UI state in one update.
 * Last, it starts media loading in the background.
 */
package gartevo.sketchar.brushresult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.MakePhotoState

class InitDataCoroutine(
    private val viewModel: BrushResultViewModel,
    private val event: BrushResultAction.InitData
){
    suspend fun run(){
        viewModel.setGrowthPlanCode(event.growthPlanCode)
        // update swaps in the new state atomically and may re-run the lambda if another writer
        // changes the state at the same time, so the debug log can appear more than once.
        viewModel.mutableUiState.update {
            val state = it.copy(
                isTimelapseResult = event.isTimelapseResult,
                isEnoughToPublish = event.isEnoughToPublish,
                makePhotoState = if (event.isNeedToTakePhoto) MakePhotoState.TAKE else MakePhotoState.DONE
            )
            TimberLogger.logDebug("BrushResultUiState", "update7 $state")
            state
        }
        // The media load is launched in viewModelScope without being awaited, so run returns
        // before InitMediaCoroutine finishes, and the load is cancelled if the view model is
        // cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            InitMediaCoroutine(event.filename, viewModel).run()
        }
    }
}
