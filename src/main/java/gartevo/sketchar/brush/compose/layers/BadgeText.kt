package gartevo.sketchar.brush.compose.layers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Small 9 sp label shown as a badge. */
@Composable
fun BadgeText(badge: String) =
    Text(
        text = badge,
        color = Color.White,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
    )
