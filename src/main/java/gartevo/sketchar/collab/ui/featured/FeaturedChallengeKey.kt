/*
 * Turns a card index into the string key of the contest at that index in toShow.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.base.FeedItem

/** Stable key for featured-challenge cards. */
internal class FeaturedChallengeKey(
    private val toShow: List<FeedItem.Contest>,
) : (Int) -> Any {
    /**
     * An index outside toShow throws.
     */
    override fun invoke(index: Int): Any = "featured_challenge_${toShow[index].id}"
}
