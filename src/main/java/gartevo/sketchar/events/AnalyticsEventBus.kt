/*
 * Broadcasts AnalyticsEvent values through a read-only shared flow; with no replay or buffer,
 * events emitted while nobody collects are lost.
 */
package gartevo.sketchar.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AnalyticsEventBus {
    private val _events = MutableSharedFlow<AnalyticsEvent>()
    val events = _events.asSharedFlow()

    suspend fun emitEvent(event: AnalyticsEvent) = _events.emit(event)
}
