/*
 * Passes a selection item's id to the click listener unchanged; null data throws a
 * NullPointerException.
 */
package gartevo.sketchar.profile.portfolio.ui

import gartevo.sketchar.base.FeedItem.SelectionItem

internal class SelectableEntryClickAction(
    private val onEntryClickListener: (Long) -> Unit,
    private val data: SelectionItem?
) : () -> Unit {
    override fun invoke() {
        onEntryClickListener.invoke(data!!.id)
    }
}
