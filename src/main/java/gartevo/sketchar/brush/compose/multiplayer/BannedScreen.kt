/*
 * Draws a full-width notice holding the banned-message string in white text, on a dark rounded
 * panel with a translucent red outline.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumThemed

@Composable
fun BannedMessage(
    modifier: Modifier = Modifier,
) {
    // Padding comes before fillMaxWidth, border and background, so the 20dp horizontal inset lies
    // outside the panel. Border and background share one 12dp shape, so their corners line up.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .border(1.dp, Color(0x4DFF3B30), RoundedCornerShape(12.dp))
            .background(Color(0xFF3D1F1F), RoundedCornerShape(12.dp)),
    ) {
        // The 15dp by 12dp inner padding keeps the text off the outline, and the themed style is
        // copied with only lineHeight changed to 20sp.
        Text(
            text = stringResource(R.string.multiplayer_banned_message),
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 12.dp),
            color = Color.White,
            style = textP5mediumThemed.copy(lineHeight = 20.sp),
        )
    }
}
