/*
 * Draws a compact stats line: a user icon with a raw count, then a like icon with a formatted like
 * count, the two pairs 10dp apart. One tint colours both icons and both texts. That tint is either
 * the caller's color or a theme fallback. Each text uses the themed small medium style, with its
 * colour and 10sp size overridden.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.collab.ui.featured.CountFormatter
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

@Composable
fun StatsRow(count: Int, likes: Int, color: Color = Color.Unspecified) {
    // Color.Unspecified is the default, so callers that pass no color get the theme surface colour
    // looked up through NavContentLocals. Any explicit color is used as given for all four
    // elements.
    val tint = if (color == Color.Unspecified) {
        ComposeHelpers.themeSurfaceColor(NavContentLocals)
    } else {
        color
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each icon and its text form an inner row with a 2dp gap, so the 10dp spacing of the
        // outer row only separates the two stat pairs.
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.user_icon),
                contentDescription = "",
                modifier = Modifier.size(8.75.dp),
                tint = tint,
            )
            // count is printed with plain toString, so 12500 shows as "12500" rather than going
            // through the formatter used for likes.
            Text(
                text = count.toString(),
                style = getTextP6mediumThemed().copy(
                    color = tint,
                    fontSize = 10.sp
                )
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.like_icon_selected_black),
                contentDescription = "",
                modifier = Modifier.size(9.dp),
                tint = tint,
            )
            // likes go through CountFormatter.formatCount, so how large values look depends on
            // that formatter and not on this row.
            Text(
                text = CountFormatter.formatCount(likes),
                style = getTextP6mediumThemed().copy(
                    color = tint,
                    fontSize = 10.sp
                )
            )
        }
    }
}
