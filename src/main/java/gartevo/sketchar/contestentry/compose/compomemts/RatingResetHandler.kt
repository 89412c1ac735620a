/*
 * Given to StarAligned as its last argument and remembered per onEvent in ContestEntryRating.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

/**
 * Bridges a [Function0]-style callback to a [ContestEntryEvent.StarSpendClick].
 */
internal class RatingResetHandler(
    private val onEvent: (ContestEntryEvent) -> Unit,
) : () -> Unit {
    /**
     * Takes no input and sends StarSpendClick with no payload, so repeated taps produce identical
     * events.
     */
    override fun invoke() {
        onEvent(ContestEntryEvent.StarSpendClick)
    }
}
