package gartevo.sketchar.brush.compose.layers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.compose.ui.text.font.H
import androidx.compose.ui.unit.x

/** Small 9 sp label shown as a badge. */
@Composable
fun BadgeText(badge: String) =
    Text(
        text = badge,
        color = I.g,
        fontSize = x.d(9),
        fontWeight = H.j,
    )
