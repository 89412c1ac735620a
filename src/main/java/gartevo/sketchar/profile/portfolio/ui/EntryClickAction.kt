/*
 * Forwards the clicked entry's id, widened to Long, to the click listener; null data throws.
 */
package gartevo.sketchar.profile.portfolio.ui

import gartevo.sketchar.base.FeedItem.PublicEntry

internal class EntryClickAction(
    private val onEntryClickListener: (Long) -> Unit,
    private val data: PublicEntry?
) : () -> Unit {
    override fun invoke() {
        onEntryClickListener.invoke(data!!.id.toLong())
    }
}
