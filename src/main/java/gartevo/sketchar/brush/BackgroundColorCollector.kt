/*
 * Forwards each emitted background color int unchanged to the surface helper's updateBGColor.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

class BackgroundColorCollector(private val model: BrushViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.surfaceViewHelper.updateBGColor(value)
    }
}
