/*
 * Renders a compact status row for one room: a tinted user icon with the user count, then at most
 * one status badge. The badge is a gray dot with "ended" when the state equals "ended", otherwise
 * a red dot with the live label when the count is above zero, and nothing otherwise. A null count
 * is treated as zero both for display and for the live check.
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
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.textP6medium

/**
 * The color tints the icon and all label text, but not the dots, whose colors are fixed.
 */
@Composable
fun RoomStatistics(
    room: WebSocketGenerator.RoomData,
    color: Color = grayMedium5
) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(R.drawable.user_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .size(8.75.dp),
                tint = color
            )
            // A null users_count displays as "0".
            Text(text = (room.users_count ?: 0L).toString(), style = textP6medium.copy(color = color, fontSize = 10.sp))
        }

        // The ended check comes first, so an ended room with users still shows ended rather than
        // live: state "ended" with 3 users shows "3" and "ended".
        if (room.state == "ended") {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                // A 6dp box with a 3dp corner radius is drawn as a circle.
                Box(
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .size(6.dp)
                        .background(Color(0xFF9B9B9B), RoundedCornerShape(3.dp))
                )
                Text(text = "ended", style = textP6medium.copy(color = color, fontSize = 10.sp))
            }
        } else if ((room.users_count ?: 0L) > 0L) {
            // Reached only for rooms not ended whose count is at least 1.
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .size(6.dp)
                        .background(Color(0xFFFF0000), RoundedCornerShape(3.dp))
                )
                Text(text = stringResource(R.string.multiplayer_live_lower), style = textP6medium.copy(color = color, fontSize = 10.sp))
            }
        }
    }
}
