/*
 * Shows a two-item dropdown whose visibility is read from, and written back to, a boolean state
 * that the caller owns. Each item sends its own profile UI event to the callback and then closes
 * the menu by setting that state to false. A tap outside the menu closes it the same way.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.shared.ui.extension.crop

@Composable
internal fun ExpandedMenu(
    expanded: MutableState<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    val modifier: Modifier = Modifier.background(
        NavContentLocals.currentNavLocal.backgroundColor
    )
    val cornerRadius = 8.dp
    // The single cornerRadius value is passed to both crop and the RoundedCornerShape clip, so
    // changing it here keeps the two corner sizes in step.
    val modifier2: Modifier = modifier.crop(
        cornerRadius
    ).clip(RoundedCornerShape(cornerRadius))
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = modifier2
    ) {
        // The event is sent before the menu is closed, so the callback runs while expanded still
        // holds true.
        DropdownMenuItem(
            text = UploadDropdownSingletons.lambda_1,
            onClick = {
                onUiEvent(ProfileUiEvent.ExpandedMenuFirstItem)
                expanded.value = false
            }
        )
        DropdownMenuItem(
            text = UploadDropdownSingletons.lambda_2,
            onClick = {
                onUiEvent(ProfileUiEvent.ExpandedMenuSecondItem)
                expanded.value = false
            }
        )
    }
}
