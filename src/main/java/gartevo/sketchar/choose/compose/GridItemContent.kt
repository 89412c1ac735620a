/*
 * Draws the grid tile for the media at an index, with its selection state and toggle action.
 */
package gartevo.sketchar.choose.compose

import android.net.Uri
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class GridItemContent(
    private val items: List<PickedMedia>,
    private val isSelected: (String) -> Boolean,
    private val onToggle: (Uri) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Item(index: Int) {
        val item = items[index]
        MediaItemTile(
            item = item,
            selected = isSelected(item.uri.toString()),
            onClick = ToggleMediaAction(onToggle, item)
        )
    }
}
