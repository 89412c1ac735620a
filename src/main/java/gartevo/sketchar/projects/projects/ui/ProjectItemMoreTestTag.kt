/*
 * Sets the test tag to project_item_more_ followed by the item's id, for example
 * project_item_more_42 for id 42, so each item's node is distinct.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import gartevo.sketchar.base.FeedItem

internal class ProjectItemMoreTestTag(
    private val data: FeedItem.TimestampedItem,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "project_item_more_" + data.id
    }
}
