/*
 * Sends an event into the view model's _events flow from a coroutine.
 */
package gartevo.sketchar.contestentry

internal suspend fun emitEventCoroutine(model: ContestEntryViewModel, event: ContestEntryEvent) {
    model._events.emit(event)
}
