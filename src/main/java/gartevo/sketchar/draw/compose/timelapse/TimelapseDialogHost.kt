/*
 * Renders a slide-down panel that offers time-lapse recording, reading its visibility and analyze
 * toggle from TimeLapseState and sending each user action back through callbacks. Inside the
 * panel, a centered column stacks an icon, a title, a subtitle, a switch row and a continue
 * button. The composable keeps no state of its own, so the caller owns TimeLapseState and must
 * update it when the callbacks fire before anything on screen changes. The dark flag is passed to
 * the panel and picks the text colors.
 */
package gartevo.sketchar.draw.compose.timelapse

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.draw.state.TimeLapseState
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP4mediumGray5
import gartevo.sketchar.ui.textP6mediumGray5
import gartevo.sketchar.shared.ui.sharedcomposables.showSlideDownPanel
import gartevo.sketchar.ui.sharedcomposables.ContinueButton
import gartevo.sketchar.ui.sharedcomposables.ViewSwitch

@Composable
internal fun timelapseDialog(
    state: TimeLapseState,
    setAllowSwitch: (Boolean) -> Unit,
    onNeedTimelapseClick: () -> Unit,
    onClose: () -> Unit,
    dark: Boolean = false,
    modifier: Modifier = Modifier
){
    // The panel shows while state.visibility is true; onClose only reports the dismissal, and the
    // caller must clear visibility to hide it.
    showSlideDownPanel(
        state.visibility,
        null,
        392,
        onClose = { onClose() },
        dark = dark,
        modifier = modifier
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.size(42.dp))
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // title and subtitle to describe the panel.
            Image(
                painter = painterResource(R.drawable.draw_tool_video_dark),
                contentDescription = null,
                modifier = Modifier
            )
            Spacer(Modifier.size(12.dp))
            // An explicit color on Text overrides the color in textP2medium, so the dark flag
            // decides the title color whatever the style holds.
            Text(
                text = stringResource(R.string.draw_tool_time),
                modifier = Modifier.padding(horizontal = 16.5.dp),
                color = if(dark) Color.White else Color.Black,
                textAlign = TextAlign.Center,
                style = textP2medium,
            )
            Spacer(Modifier.size(8.dp))
            // Color(0x99EBEBF5) is ARGB, so the alpha 0x99 (153 of 255) shows this dark-mode text
            // at about 60 percent opacity.
            Text(
                text = stringResource(R.string.auto_timelapse_popup_subtitle),
                modifier = Modifier.padding(horizontal = 16.5.dp),
                color = if(dark) Color(0x99EBEBF5) else Color.Black,
                textAlign = TextAlign.Center,
                style = textP4mediumGray5,
            )
            Spacer(Modifier.size(35.dp))
            // This Row sets no vertical alignment, so the switch and its label line up at their
            // top edges, the Row default.
            Row(
                modifier = Modifier.padding(horizontal = 34.5.dp)
            ) {
                // The switch shows state.allowAnalyze and only reports toggles through
                // setAllowSwitch, so it stays put until the caller updates the state.
                ViewSwitch(
                    state.allowAnalyze,
                    setAllowSwitch
                )
                Spacer(Modifier.size(18.dp))
                Text(
                    text = stringResource(R.string.auto_timelapse_analyze),
                    color = if(dark) Color(0x99EBEBF5) else Color.Black,
                    style = textP6mediumGray5,
                )
            }
            Spacer(Modifier.size(22.dp))
            // The click is forwarded unchanged, so the button neither hides the panel nor reads
            // allowAnalyze, and the caller handles both.
            ContinueButton(
                onClick = onNeedTimelapseClick,
                labelRes = R.string.auto_timelapse_agree_button_title,
                modifier = Modifier.padding(horizontal = 24.dp)
            )
        }
    }
}
