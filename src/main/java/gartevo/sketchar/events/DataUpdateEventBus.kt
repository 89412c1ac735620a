package gartevo.sketchar.events

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event bus for data update events
 * Uses SharedFlow to broadcast events between different parts of the application
 */
@Singleton
class DataUpdateEventBus @Inject constructor() {
    /**
     * No replay or buffer: events with no collector are dropped, and emit suspends until every
     * collector receives it.
     */
    private val _events = MutableSharedFlow<DataUpdateEvent>()
    val events: SharedFlow<DataUpdateEvent> = _events.asSharedFlow()

    /**
     * Posts an event to the bus
     */
    suspend fun emit(event: DataUpdateEvent) {
        _events.emit(event)
    }
}
