/*
 * Passed by ContestEntryRating as StarAnimation's onAnimationEnded and remembered per onEvent, so
 * one instance survives recomposition.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

/**
 * Bridges a [Function1]-style rating-changed callback to a [ContestEntryEvent.StarAnimationEnded].
 */
internal class RatingChangedHandler(
    private val onEvent: (ContestEntryEvent) -> Unit,
) : (Int) -> Unit {
    /**
     * Sends the rating on unchanged: 3 becomes StarAnimationEnded(stars = 3).
     */
    override fun invoke(rating: Int) {
        onEvent(ContestEntryEvent.StarAnimationEnded(stars = rating))
    }
}
