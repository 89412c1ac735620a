package gartevo.sketchar.profile.albums.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem

/**
 * Click handler for the "Delete" menu item inside the overflow dropdown.
 *
 * Triggers the delete callback with the item's ID and closes the dropdown menu.
 *
 * @param onSetDeleteClickListener Callback that receives the set ID to delete.
 * @param data The [FeedItem.Set] model representing the set to delete.
 * @param expanded Mutable state controlling dropdown visibility; set to `false` on click.
 */
class DeleteClickAction(
    private val onSetDeleteClickListener: (Long) -> Unit,
    private val data: FeedItem.Set,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * The listener runs before the menu closes. If it throws, expanded stays true and the menu
     * remains open.
     */
    override fun invoke() {
        onSetDeleteClickListener(data.id)
        expanded.value = false
    }
}
