package gartevo.sketchar.profile.albums.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

/**
 * Composable that renders the content of the overflow dropdown menu, containing
 * a single "Delete" item.
 *
 * Tapping the item triggers [onSetDeleteClickListener] with the item's ID and
 * closes the dropdown by setting [expanded] to `false`.
 *
 * @param onSetDeleteClickListener Callback receiving the set ID when "Delete"
 *   is tapped.
 * @param data The [FeedItem.Set] model representing the album to delete.
 * @param expanded Mutable state controlling dropdown visibility; set to `false`
 *   on item click.
 */
@Composable
fun ColumnScope.DeleteMenuContent(onSetDeleteClickListener: (Long) -> Unit, data: FeedItem.Set, expanded: MutableState<Boolean>) {
    // The ColumnScope receiver lets this be placed inside a dropdown's content. A new
    // DeleteClickAction is built on each recomposition, capturing the current data and expanded
    // state. The label comes from viewphoto_delete in the current locale.
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(R.string.viewphoto_delete),
                style = getTextP6mediumThemed()
            )
        },
        onClick = DeleteClickAction(onSetDeleteClickListener, data, expanded))
}
