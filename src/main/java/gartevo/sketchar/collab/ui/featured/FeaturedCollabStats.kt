/*
 * Renders a compact row of two stats, a participant count and a like count, each as a small tinted
 * icon beside 10 sp text. Both use one color, either the caller's or the theme surface color, so
 * the icons and the text always match. Likes are passed through CountFormatter, while participants
 * are shown as the plain integer.
 */
package gartevo.sketchar.collab.ui.featured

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
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

@Composable
fun CollabStats(
    participantsCount: Int,
    likesCount: Int,
    color: Color = Color.Unspecified
) {
    // Without an explicit color the theme color is used
    val primaryColor =
        if (color == Color.Unspecified) NavContentLocals.themeSurfaceColor() else color
    // An outer spacing of 10 dp separates the two groups, and each inner group spaces its icon and
    // number by 2 dp.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(R.drawable.user_icon), "", modifier = Modifier.size(8.75.dp), tint = primaryColor)
            // The themed P6 style is copied with the shared color and a fixed 10 sp size, which
            // replace the style's own values.
            Text(
                participantsCount.toString(),
                style = getTextP6mediumThemed().copy(
                    color = primaryColor,
                    fontSize = 10.sp
                )
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(R.drawable.like_icon_selected_black), "", modifier = Modifier.size(9.dp), tint = primaryColor)
            Text(
                CountFormatter.formatCount(likesCount),
                style = getTextP6mediumThemed().copy(
                    color = primaryColor,
                    fontSize = 10.sp
                )
            )
        }
    }
}
