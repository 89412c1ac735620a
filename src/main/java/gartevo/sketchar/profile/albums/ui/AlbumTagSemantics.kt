package gartevo.sketchar.profile.albums.ui

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import gartevo.sketchar.base.FeedItem

/**
 * Semantics block that tags the item's node with the set's title.
 *
 * @param data The [FeedItem.ItemSet] whose title is used for the tag.
 */
class AlbumTagSemantics(val data: FeedItem.ItemSet) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Two sets with equal titles pass the same string here.
     */
    override fun invoke(m: SemanticsPropertyReceiver) { J.f(m, data.title.toString()) }
}
