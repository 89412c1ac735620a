package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestCoroutine {

    // Forwards every event of the latest inner flow to the collector
    public suspend fun run(
        collector: FlowCollector<InputEvent>,
        innerFlow: MutableSharedFlow<InputEvent>
    ) {
        // Shared flows never complete, so this returns only by cancellation.
        collector.emitAll(innerFlow)
    }
}
