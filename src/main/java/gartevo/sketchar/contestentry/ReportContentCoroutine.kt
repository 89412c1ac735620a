/*
 * Submits a claim, then emits Dismiss when the response has no error and Refresh otherwise.
 */
package gartevo.sketchar.contestentry

import gartevo.sketchar.server.query.Claim

internal suspend fun reportContentCoroutine(model: ContestEntryViewModel, claim: Claim) {
    // No catch here, so an exception from submitClaim propagates to the caller.
    val response = model.sketchARApi.submitClaim(claim)
    if (response.error == null) {
        model._events.emit(ContestEntryEvent.Dismiss)
    } else {
        model._events.emit(ContestEntryEvent.Refresh)
    }
}
