/*
 * Shows a delete header bar only while at least one item is selected. It has a close icon that
 * empties the selection, a centered delete label, and a delete image that reports onDeleteClick to
 * the caller. The caller owns the selection list, and this header both reads and mutates it.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * Any element type is accepted because the header only checks the list's size and clears it.
 */
@Composable
internal fun SelectedElementsHeader(
    selectedItems: SnapshotStateList<out Any>,
    onUiEvent: (ProfileUIEvent) -> Unit
) {
    // Reading size from the snapshot list makes the bar recompose as the selection changes: with
    // one selected item it animates in, and after clear() drops the size to 0 it animates out.
    AnimatedVisibility(
        visible = selectedItems.size > 0
    ) {
        Box(modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart) {
            // The close tap empties the shared list directly, with no event sent through
            // onUiEvent.
            Icon(
                painter = painterResource(R.drawable.close_button_gray),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterStart)
                    .noGlitchClickable { selectedItems.clear() },
                tint = Color.Black
            )
            Text(text = stringResource(R.string.viewphoto_delete), modifier = Modifier.align(Alignment.Center), style = textP4medium)
            // This tap only sends the event and leaves the selection as it is, so clearing after
            // deletion is up to the event's handler.
            ImageLoader(resId = R.drawable.brush_delete_layer, modifier = Modifier.align(Alignment.CenterEnd), onClick = { onUiEvent(ProfileUIEvent.onDeleteClick) })
        }

    }
}
