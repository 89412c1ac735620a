package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector

// Passes on only values that are true.
internal class FilteringCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be a Boolean at runtime, or this cast throws.
        val state = value as Boolean
        if (!state) return
        downstream.emit(value)
    }
}
