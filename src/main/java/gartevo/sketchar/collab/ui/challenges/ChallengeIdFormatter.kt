/*
 * Renders a contest as its id text, which ArchiveRowKey joins into row keys.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

internal object ChallengeIdFormatter : (FeedItem.Contest) -> CharSequence {
    override fun invoke(contest: FeedItem.Contest): CharSequence = contest.id.toString()
}
