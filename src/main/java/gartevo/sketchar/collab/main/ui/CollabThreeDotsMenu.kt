/*
 * Shows a dropdown menu of collab actions whose visibility is held in a MutableState owned by the
 * caller. Each item sends a CollabEvent through onUiEvent and then closes the menu by writing
 * false into that same state. Owners see Edit, Share and Delete, while other users see only Share.
 */
package gartevo.sketchar.collab.main.ui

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
import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.shared.ui.extension.crop

@Composable
fun CollabThreeDotsMenu(
    expanded: MutableState<Boolean>,
    isOwner: Boolean,
    onUiEvent: (CollabEvent) -> Unit
) {
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier
            .background(color = Color.White)
            .crop(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
    ) {
        // Edit is offered only to the owner.
        if (isOwner) {
            DropdownMenuItem(
                text = {
                    Text(
                        text = "Edit"
                    )
                },
                onClick = {
                    onUiEvent(CollabEvent.OnEditClick)
                    expanded.value = false
                }
            )
        }

        // The string is resolved here in composable scope because stringResource cannot be called
        // inside the non-composable onClick lambda.
        val message = stringResource(R.string.collab_share_message)
        DropdownMenuItem(
            text = {
                Text(
                    text = "Share"
                )
            },
            onClick = {
                onUiEvent(CollabEvent.OnShareClicked(message))
                expanded.value = false
            }
        )

        // Delete, like Edit, is offered only to the owner.
        if (isOwner) {
            DropdownMenuItem(
                text = {
                    Text(
                        text = "Delete"
                    )
                },
                onClick = {
                    onUiEvent(CollabEvent.OnDeleteCollabClick)
                    expanded.value = false
                }
            )
        }
    }
}
