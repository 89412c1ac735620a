/*
 * Draws a 56dp bottom bar with a contest title chip on the left and playback controls on the
 * right, each shown only when its input allows. The bar keeps no data of its own apart from one
 * remembered flag; every tap is passed straight to the caller through a callback.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.contests.compose.CustomSwitch
import gartevo.sketchar.shared.ui.gray
import gartevo.sketchar.shared.ui.grayMedium8
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumWhite

/**
 * The caller supplies all content and actions; count is only displayed, and a null title hides the
 * chip entirely.
 */
@Composable
fun BottomBar(
    title: String?,
    isWinner: Boolean,
    onContestClick: () -> Unit,
    onVideoSwitch: () -> Unit,
    showVideoSwitch: Boolean,
    count: Int,
    modifier: Modifier = Modifier,
    onPlayBackClick: () -> Unit
) {
    // SpaceBetween puts the chip at the start and the controls at the end; if the title is null,
    // the lone controls group sits at the start. The 16dp padding on every side leaves 24dp of
    // height for the children.
    Row(
        modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (title != null) {
            // Because clickable comes before the end padding, the 8dp gap is also tappable. The
            // background is applied after that padding, so the gap stays unpainted.
            Row(
                modifier = Modifier
                    .clickable { onContestClick() }
                    .padding(end = 8.dp)
                    .background(gray, RoundedCornerShape(20.dp))
                    .padding(horizontal = 10.dp)
                    .height(30.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A long title is cut to one line and ends in an ellipsis.
                Text(title, style = textP5medium.copy(color = grayMedium8), maxLines = 1, overflow = TextOverflow.Ellipsis)
                // With a null content description, accessibility services skip the icon. The 4dp
                // start padding sits inside the 20dp size.
                if (isWinner) Image(painterResource(R.drawable.winner_icon), null, Modifier.size(20.dp).padding(start = 4.dp))
            }
        }

        // When showVideoSwitch is false, neither the count button nor the switch is composed.
        if (showVideoSwitch) Row(
            Modifier.height(30.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(
                onClick = { onPlayBackClick() },
                modifier = Modifier.height(25.dp),
                shape = RoundedCornerShape(30.dp),
                colors = ButtonColors(Color.White.copy(alpha = 0.10f), Color.White, Color.Gray, Color.Gray),
                contentPadding = PaddingValues(vertical = 6.dp)
            ) {
                // For example, a count of 2 shows "2x".
                Text("${count}x", style = textP5mediumWhite)
            }

            // Starts true and survives recomposition; each switch tap flips it before calling
            // onVideoSwitch.
            val isOn = remember { mutableStateOf(true) }
            CustomSwitch(
                height = 30.dp,
                width = 51.dp,
                padding = 3.dp,
                res1 = R.drawable.switch_video_bg,
                res2 = R.drawable.switch_video_bg,
                res3 = R.drawable.switch_video_thumb,
                res4 = R.drawable.switch_video_thumb,
                firstState = 1,
                secondState = 0,
                step = 1,
                onClick = {
                    isOn.value = !isOn.value
                    onVideoSwitch()
                }
            )
        }
    }
}
