/*
 * Renders a dropdown whose visibility lives in a boolean state owned by the caller. Dismissing the
 * menu or picking an item sets that state back to false. The share item is always shown; two more
 * items, both emitting Report, appear before and after it only when isCurrentsUser is true.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.roundedClip
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.shared.ui.extension.crop

@Composable
fun ShareMenu(expanded: MutableState<Boolean>, isCurrentsUser: Boolean, onUiEvent: (CollabAction) -> Unit) {
    // Reads the navigation composition local, which supplies the popup background colour.
    val navContent = NavContentLocals.currentNavLocal
    // The background is cropped and clipped to 8 dp rounded corners, so the menu surface looks
    // like a rounded card.
    DropdownMenu(
        expanded = expanded.value, onDismissRequest = { expanded.value = false },
        modifier = roundedClip(
            8.dp,
            Modifier.background(navContent.popupCardBackground, RectangleShape).crop(8.dp)
        )
    ) {
        if (isCurrentsUser) {
            DropdownMenuItem(
                onClick = { onUiEvent(CollabAction.Report); expanded.value = false },
                text = { Text(stringResource(R.string.collab_share_menu_item1)) })
        }
        // Resolved here because stringResource is composable and cannot be called inside the
        // non-composable onClick lambda.
        val shareMessage = stringResource(R.string.collab_share_message)
        DropdownMenuItem(
            onClick = {
                onUiEvent(CollabAction.ShowError(shareMessage))
                expanded.value = false
            },
            text = { Text(stringResource(R.string.collab_share)) })
        if (isCurrentsUser) {
            DropdownMenuItem(onClick = { onUiEvent(CollabAction.Report); expanded.value = false },
                text = { Text(stringResource(R.string.collab_share_menu_item2)) })
        }
    }
}
