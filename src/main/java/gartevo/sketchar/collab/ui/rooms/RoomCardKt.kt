/*
 * Draws a compact room summary: a person icon with the participant count, then a status dot and
 * label when the room has ended or has at least one participant. The icon and both labels share
 * one tint, taken from the caller or, when none is given, from the theme surface color. A missing
 * user count reads as 0 in both the label and the status check.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.server.service.WebSocketGenerator.RoomData
import gartevo.sketchar.shared.ui.textP6mediumThemed

@Composable
internal fun RoomCard(room: RoomData, color: Color = Color.Unspecified) {

    // Color.Unspecified is the default and means "use the theme"; any other color passed in is
    // used as given.
    val finalColor = if (color == Color.Unspecified)
        NavContentLocals.themeSurfaceColor()
    else color

    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // participants
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = R.drawable.user_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .size(8.75.dp),
                tint = finalColor
            )

            // A null users_count is shown as "0" rather than "null".
            Text(
                text = "${room.users_count ?: 0}",
                style = textP6mediumThemed.copy(color = finalColor, fontSize = 10.sp)
            )
        }

        // state
        val isEnded = room.state == "ended"
        // Examples: state "ended" with a null count shows "ended"; any other state with count 3
        // shows the live label; a count of 0 or null that is not ended shows no status row.
        val isActive = isEnded || ((room.users_count ?: 0) > 0L)

        if (isActive) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // This local shadows the color parameter and tints only the dot, while the label
                // keeps finalColor.
                val color = if (isEnded)
                    Color(0xFF9B9B9B)
                else
                    Color(0xFFFF0000)

                Box(
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .size(6.dp)
                        .background(color, shape = RoundedCornerShape(3.dp))
                )

                // The ended label is a fixed literal, while the live label comes from string
                // resources.
                val text = if (isEnded)
                    "ended"
                else
                    stringResource(id = R.string.multiplayer_live_lower)

                Text(
                    text = text,
                    style = textP6mediumThemed.copy(color = finalColor, fontSize = 10.sp)
                )
            }
        }
    }
}
