package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

/**
 * Rejects every contest, so CollabGridRowItem marks no archived contest active.
 */
internal object FalsePredicate : (FeedItem.Contest) -> Boolean {
    override fun invoke(contest: FeedItem.Contest): Boolean = false
}
