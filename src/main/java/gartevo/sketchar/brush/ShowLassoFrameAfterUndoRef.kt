/*
 * Wraps showLassoFrameAfterUndo as a function value that takes the polygon points.
 */
package gartevo.sketchar.brush

import org.opencv.core.Point

internal class ShowLassoFrameAfterUndoRef(
    private val viewModel: BrushViewModel
) : (List<Point>) -> Unit {
    override fun invoke(polygon: List<Point>) {
        viewModel.showLassoFrameAfterUndo(polygon)
    }
}
