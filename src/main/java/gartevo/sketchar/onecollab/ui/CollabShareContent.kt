/*
 * Lays out a 36dp-high row with the collab bar content on the left and, after a 6dp gap, a rounded
 * share button. The bar gets the same onEvent and state as this composable. The button's click
 * handler is an EmitShareEvent built from onEvent and shareText, and its label comes from
 * InviteButtonComposables.allowButton().
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.shared.ui.SketcharColors

@Composable
internal fun CollabShareContent(
    onEvent: (CollabAction) -> Unit,
    state: CollabState,
    shareText: String,
) {
    // The fixed height and top alignment keep the bar and the button in one 36dp strip.
    Row(
        modifier = Modifier.height(36.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CollabBarContent(
            onEvent = onEvent,
            state = state
        )

        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.width(6.dp)
        )

        Button(
            modifier = Modifier.padding(end = 6.dp),
            shape = RoundedCornerShape(12.dp),
            onClick = remember(onEvent, shareText) {
                EmitShareEvent(
                    onEvent = onEvent,
                    shareText = shareText
                )
            },
            colors = ButtonColors(
                containerColor = SketcharColors.sketcharARBlueColor,
                contentColor = NavContentColors.white,
                disabledContainerColor = NavContentColors.gray,
                disabledContentColor = NavContentColors.gray
            ), content = InviteButtonComposables.allowButton()
        )
    }
}
