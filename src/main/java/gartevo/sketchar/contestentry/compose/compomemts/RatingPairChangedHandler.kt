/*
 * Holds only the onEvent sink. ContestEntryRating remembers one instance per onEvent and passes it
 * to StarAligned as the second argument.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

/**
 * Bridges a [Function2]-style callback (touchX/touchY) to a [ContestEntryEvent.TapOffset].
 */
internal class RatingPairChangedHandler(
    private val onEvent: (ContestEntryEvent) -> Unit,
) : (Int, Int) -> Unit {
    /**
     * Each call emits one new event, with no scaling or clamping. For example, (120, 40) becomes
     * TapOffset(x = 120, y = 40).
     */
    override fun invoke(touchX: Int, touchY: Int) {
        onEvent(ContestEntryEvent.TapOffset(x = touchX, y = touchY))
    }
}
