/*
 * Shows the single add-image tile in a column whose width is the widest child's intrinsic width.
 * The click wrapper is remembered with addImage as its key, so a new AddImageClickAction is built
 * only when a different callback is passed.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gartevo.sketchar.R

@Composable
internal fun AddImageMenuItem(addImage: () -> Unit) {
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
    ) {
        AddMenuTile(
            text = R.string.canvas_menu_add_image,
            icon = R.drawable.canvas_add_image,
            onElementClick = remember(addImage) { AddImageClickAction(addImage) }
        )
    }
}
