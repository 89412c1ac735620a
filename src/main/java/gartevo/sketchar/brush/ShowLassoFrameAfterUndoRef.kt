package gartevo.sketchar.brush

import org.opencv.core.d

/**
 * Forwards each polygon unchanged to the view model and keeps no state.
 */
internal class ShowLassoFrameAfterUndoRef(
    private val viewModel: BrushViewModel
) : (List<d>) -> Unit {
    override fun invoke(polygon: List<d>) {
        viewModel.showLassoFrameAfterUndo(polygon)
    }
}
