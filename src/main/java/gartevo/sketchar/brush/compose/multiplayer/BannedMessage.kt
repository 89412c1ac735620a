/*
 * Shows the localized banned message as a full-width, pale red card with rounded corners and a
 * faint outline, plus a design-time preview.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP5medium

@Composable
fun BannedMessage(
    modifier: Modifier = Modifier
) {
    // Padding comes first so the border and background begin inside the 20dp side margins; border
    // and fill share one 12dp shape so the outline follows the filled corners.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .border(width = 1.dp, color = Color(0x1A000000), shape = RoundedCornerShape(12.dp))
            .background(color = Color(0xFFFFD0D0), shape = RoundedCornerShape(12.dp))
    ) {
        // Inner padding keeps the text clear of the card edges; only lineHeight changes from
        // textP5medium.
        Text(
            text = stringResource(R.string.multiplayer_banned_message),
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 12.dp),
            style = textP5medium.copy(lineHeight = 20.sp)
        )
    }
}

@Preview
@Composable
private fun BannedMessagePreview() {
    // Uses the default Modifier, so the card spans the preview's width.
    BannedMessage()
}
