/*
 * Calls the model's vibrate for each true emission; false is ignored.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

class VibrateCollector(private val model: BrushViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) model.vibrate()
    }
}
