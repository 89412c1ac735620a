package gartevo.sketchar.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.ArrayList

import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase

internal suspend fun BrushViewModel.addImage(path: String) {
    // A selection moved away is cleared to NONE. Otherwise the moving layer is saved (baked,
    // waiting until the renderer leaves lasso mode) and the lasso is cleared.
    if ((addImageState.value as AddImageState).selectionState == SelectionPhase.SELECTED_AWAY) {
        selectionHelper.cancelOrWaitForSave {}
    } else {
        finishLassoSelection()
        applyLassoPath(ArrayList())
    }
    // Decoding runs on IO.
    withContext(Dispatchers.IO) {
        addImageFit(this@addImage, path)
    }
}
