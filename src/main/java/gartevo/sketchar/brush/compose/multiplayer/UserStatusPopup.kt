/*
 * Shows a small rounded dark label with an icon and a coloured message. The role string picks the
 * icon, text template and colour, and the username is placed into the template. It is stateless:
 * every call builds the row from its two arguments.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Popup text showing a user's join, leave, kick or ban status.
 */
@Composable
fun UserStatusPopup(username: String, role: String) {
    // Only the exact strings "banned", "left" and "kicked" are matched. Any other role, including
    // unknown or differently cased values, falls back to the joined style. "kicked" reuses the
    // left icon and colour with its own text.
    val (icon, template, color) = when (role) {
        "banned" -> Triple(
            R.drawable.multiplayer_status_banned,
            R.string.multiplayer_status_popup_banned,
            SketcharColors.accentColorsRedLight
        )

        "left" -> Triple(
            R.drawable.multiplayer_status_left,
            R.string.multiplayer_status_popup_left,
            SketcharColors.multiplayerStatusLeftColor
        )

        "kicked" -> Triple(
            R.drawable.multiplayer_status_left,
            R.string.multiplayer_status_popup_kicked,
            SketcharColors.multiplayerStatusLeftColor
        )

        else -> Triple(
            R.drawable.multiplayer_status_joined,
            R.string.multiplayer_status_popup_joined,
            SketcharColors.multiplayerStatusJoinedColor
        )
    }

    // Every literal "@[username]" in the localized template is replaced. If a translation lacks
    // the placeholder, the name is not shown.
    val text = stringResource(template).replace("@[username]", username)

    Row(
        modifier = Modifier
            .background(SketcharColors.backgroundDarkElevatedSecondary, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 20 dp tall and the text line height is 20 sp, so one line of text roughly
        // matches the icon's height in the centred row.
        ResourceImage(icon, Modifier.size(20.dp))
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            fontSize = 11.sp,
            color = color,
            lineHeight = 20.sp
        )
    }
}
