/*
 * Sets the test tag to project_item_ followed by the item's id, for example project_item_42 for id
 * 42, so tests can address each project row separately.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import gartevo.sketchar.base.FeedItem

internal class ProjectItemTestTag(
    private val data: FeedItem.TimestampedItem,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "project_item_" + data.id
    }
}
