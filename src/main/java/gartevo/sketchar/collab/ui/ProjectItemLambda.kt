/*
 * Holds one project and its click callback; its composable invoke draws them through
 * ClickableHeader, adding nothing.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.FeedItem.TimestampedItem

class ProjectItemLambda(
    private val project: TimestampedItem,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ClickableHeader(item = project, onClick = onClick)
    }
}
