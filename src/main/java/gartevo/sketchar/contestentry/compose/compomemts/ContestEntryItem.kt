/*
 * Draws one 56dp-tall contest-entry bar with up to two groups at opposite ends. On the left, when
 * a label is given, there is a tappable gray pill with the label on one line and an optional
 * winner icon. On the right, when showSwitch is true, there is a playback-speed button and a video
 * switch. The caller owns the playback speed and the video state, and taps are reported only
 * through the three callbacks.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.contests.compose.CustomSwitch
import gartevo.sketchar.shared.ui.gray
import gartevo.sketchar.shared.ui.grayMedium8
import gartevo.sketchar.ui.textP5medium

@Composable
internal fun ContestEntryItem(
    label: String?,
    isWinner: Boolean,
    onContestClick: () -> Unit,
    onVideoSwitch: () -> Unit,
    showSwitch: Boolean,
    playbackSpeed: Int,
    modifier: Modifier = Modifier,
    onPlayBackClick: () -> Unit
) {
    // SpaceBetween pushes the label group to the start and the switch group to the end, and the
    // switch group keeps its natural width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With a null label no left group is drawn, and SpaceBetween places the lone switch group
        // at the start of the bar.
        if(label != null)
        // The weight with fill = true gives this row all width the switch group leaves, so a long
        // label is cut rather than pushing the switch off screen. Clickable comes before padding,
        // so the 8dp end gap also responds to taps.
        Row(modifier = Modifier
            .clickable(onClick = onContestClick)
            .padding(end = 8.dp)
            .height(30.dp)
            .weight(1f, fill = true),
                verticalAlignment = Alignment.CenterVertically
                ){
            Box(modifier = Modifier
                .background(color = gray, shape = RoundedCornerShape(20.dp))
                .padding(horizontal = 10.dp)
                .height(30.dp)
            ) {
                // The pill's width is capped by the weighted row, so long text ends in an ellipsis
                // on a single line.
                Text(
                    text = label,
                    modifier = Modifier.align(Alignment.Center),
                    style = textP5medium.copy(
                        color = grayMedium8
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            if(isWinner) {
                // Padding is applied after size, so the 4dp gap comes out of the 20dp box and the
                // drawn image is narrower than 20dp.
                Image(
                    painter = painterResource(id = R.drawable.winner_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20f.dp)
                        .padding(start = 4.dp)
                )
            }
        }

        if(showSwitch) {
            Row(
                modifier = Modifier.height(30.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){

                    // The enabled and disabled container colors are the same gray, and the 1dp
                    // horizontal padding keeps the button close to its label's width.
                    OutlinedButton(
                        onClick = onPlayBackClick,
                        modifier = Modifier.height(30.dp),
                        shape = RoundedCornerShape(30.dp),
                        colors = ButtonColors(
                            containerColor = gray,
                            contentColor = Color.White,
                            disabledContainerColor = gray,
                            disabledContentColor = Color.Gray,
                        ),
                        contentPadding = PaddingValues(horizontal = 1.dp),
                    ) {

                        // PlaybackSpeedLabel's result is invoked at once with the button content's
                        // receiver.
                        PlaybackSpeedLabel(playbackSpeed)(this)
                    }

                // The switch starts checked (initialValue = 1), and the Boolean it reports is
                // dropped, so onVideoSwitch learns only that a toggle happened. remember keyed on
                // onVideoSwitch keeps the same wrapper until a new callback arrives.
                CustomSwitch(
                    30.dp, 51.dp, 3.dp,
                    R.drawable.switch_video_bg, R.drawable.switch_video_bg,
                    R.drawable.switch_video_thumb, R.drawable.switch_video_thumb,
                    checkedValue = 1, uncheckedValue = 0, initialValue = 1,
                    onCheckedChanged = remember(onVideoSwitch) { { _: Boolean -> onVideoSwitch() } },
                )
            }
        }
    }
}
