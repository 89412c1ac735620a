/*
 * Forwards each collected zoom size value straight to the surface view helper.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

class ZoomSizeCollector(private val viewModel: BrushViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel.surfaceViewHelper.setZoomSize(value)
    }

}
