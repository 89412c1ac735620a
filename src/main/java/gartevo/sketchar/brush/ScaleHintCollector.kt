package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each emitted flag straight to hideScaleHintForever.
 */
class ScaleHintCollector(private val model: BrushViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.hideScaleHintForever(value)
    }
}
