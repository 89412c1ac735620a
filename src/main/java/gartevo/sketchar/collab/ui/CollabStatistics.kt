/*
 * Draws a compact row of two statistics, each an icon followed by a number in 10sp text, with one
 * colour tinting both icons and both labels. The participant count is printed as a plain integer,
 * while the like count goes through CountFormatter.
 */
package gartevo.sketchar.collab.ui

import gartevo.sketchar.collab.ui.featured.CountFormatter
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
import gartevo.sketchar.ui.textP6medium

/**
 * The default colour is 0xFF3C3C43 at 60% alpha; passing another Color restyles every icon and
 * label at once.
 */
@Composable
fun CollabStatistics(
    participantsCount: Int,
    likesCount: Int,
    color: Color = Color(0xFF3C3C43).copy(alpha = 0.6f)
) {
    // 10dp separates the two stat groups, while each inner Row keeps its icon and number 2dp
    // apart.
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.user_icon),
                contentDescription = "",
                modifier = Modifier.size(8.75.dp),
                tint = color
            )
            Text(
                participantsCount.toString(),
                style = textP6medium.copy(color = color, fontSize = 10.sp)
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.like_icon_selected_black),
                contentDescription = "",
                modifier = Modifier.size(9.dp),
                tint = color
            )
            Text(
                CountFormatter.formatCount(likesCount),
                style = textP6medium.copy(color = color, fontSize = 10.sp)
            )
        }
    }
}
