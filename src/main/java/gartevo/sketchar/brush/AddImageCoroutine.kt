package gartevo.sketchar.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.ArrayList

import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase

internal suspend fun BrushViewModel.addImage(path: String) {
    // If the selection was moved away, the pending action runs. Otherwise the moving layer is
    // saved and the lasso is cleared.
    if ((addImageState.value as AddImageState).selectionState == SelectionPhase.SELECTED_AWAY) {
        selectionHelper.runAction(AddImageCoroutine2())
    } else {
        saveMovingLayerAndWaitForResult()
        applyLassoPath(ArrayList())
    }
    // Decoding runs on IO.
    withContext(Dispatchers.IO) {
        addImageFit(this@addImage, path)
    }
}
