package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each emitted flag straight to markHintShown.
 */
class ScaleHintCollector(private val model: BrushViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.markHintShown(value)
    }
}
