package gartevo.sketchar.events

/**
 * Sealed class representing data update events
 */
sealed class DataUpdateEvent {
    /**
     * Event emitted when a contest entry was updated
     * Contains the ID of the entry that was updated
     */
    data class ContestEntryUpdated(val entryId: Long) : DataUpdateEvent()
}
