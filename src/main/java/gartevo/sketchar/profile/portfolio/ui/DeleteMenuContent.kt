/*
 * Renders the single delete item of an entry's dropdown menu; clicking it hands the entry id to
 * the delete listener and collapses the menu through DeleteEntryAction.
 */
package gartevo.sketchar.profile.portfolio.ui

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem.PublicEntry

@Composable
internal fun androidx.compose.foundation.layout.ColumnScope.DeleteMenuContent(
    onEntryDeleteListener: (Long) -> Unit,
    data: PublicEntry?,
    expanded: MutableState<Boolean>
) {
    // A new action is built on each recomposition from the current listener, entry and expanded
    // state.
    DropdownMenuItem(
        onClick = DeleteEntryAction(onEntryDeleteListener, data, expanded),
        text = {
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.viewphoto_delete),
                style = gartevo.sketchar.shared.ui.PaywallHelper.getTextP6mediumThemed()
            )
        }
    )
}
