/*
 * Shows a participant count and a like count side by side, each as a small tinted icon followed by
 * its number in 10sp text. The outer row keeps the two groups 10dp apart, while each inner row
 * keeps its icon and number 2dp apart, all vertically centred. A single color tints both icons and
 * both texts.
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
import gartevo.sketchar.ui.textP6medium

@Composable
fun CollabStatistics(
    participantsCount: Int,
    likesCount: Int,
    color: Color = Color(0xFF3C3C43).copy(alpha = .6f)
) {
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
                "",
                Modifier.size(8.75.dp),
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
                "",
                Modifier.size(9.dp),
                tint = color
            )
            Text(
                CountFormatter.formatCount(likesCount),
                style = textP6medium.copy(color = color, fontSize = 10.sp)
            )
        }
    }
}
