/*
 * Shows a two-item dropdown for creating a set or an artwork, opened and closed through a
 * MutableState that the caller owns. Choosing an item passes the matching ProfileUIEvent to
 * onUiEvent and then closes the menu, and dismissing it closes it as well.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.shared.ui.extension.crop

/**
 * The caller opens the menu by setting expanded to true, and this function only ever writes false
 * back to it.
 */
@Composable
internal fun PlusMenu(
    expanded: MutableState<Boolean>,
    onUiEvent: (ProfileUIEvent) -> Unit
) {
    // Each item sends its event first and then writes false to expanded, so the menu closes after
    // any choice, just as it does on dismiss.
    DropdownMenu(
        modifier = Modifier
            .background(Color.White)
            .crop(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        expanded = expanded.value,
        onDismissRequest = {
            expanded.value = false
        },
        content = {
            DropdownMenuItem(text = {
                Text(text = stringResource(R.string.post_add_menu_set))
            }, onClick = {
                onUiEvent(ProfileUIEvent.onCreateSetCLick)
                expanded.value = false
            })
            DropdownMenuItem(text = {
                Text(text = stringResource(R.string.post_add_menu_artwork))
            }, onClick = {
                onUiEvent(ProfileUIEvent.onCreateArtworkClick)
                expanded.value = false
            })
        }
    )
}
