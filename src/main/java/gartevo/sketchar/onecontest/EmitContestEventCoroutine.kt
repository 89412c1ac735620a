/*
 * Emits the Refresh event into the given view model's event flow.
 */
package gartevo.sketchar.onecontest

suspend inline fun emitContestEventCoroutine(
    model: OneContestViewModel,
) {
    model.eventFlow.emit(
        value = OneContestEvent.Refresh
    )
}
