package gartevo.sketchar.profile.albums.ui

import gartevo.sketchar.base.FeedItem

/**
 * Click handler for set items.
 *
 * Invokes the provided [onSetClickListener] with the item's ID.
 *
 * @param onSetClickListener Callback that receives the set ID when the item is clicked.
 * @param data The [FeedItem.Set] model representing the set that was clicked.
 */
class SetClickHandler(private val onSetClickListener: (Long) -> Unit, private val data: FeedItem.Set) : () -> Unit {
    /**
     * Only the id reaches the listener, never the rest of the item.
     */
    override fun invoke() {
        onSetClickListener(data.id)
    }
}
