package gartevo.sketchar.profile.albums.ui

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import gartevo.sketchar.base.FeedItem

/**
 * Semantics block that tags the item's node with the set's title.
 *
 * @param data The [FeedItem.Set] whose title is used for the tag.
 */
class AlbumTagSemantics(val data: FeedItem.Set) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Two sets with equal titles pass the same string here.
     */
    override fun invoke(m: SemanticsPropertyReceiver) { m.testTag = data.title.toString() }
}
