/*
 * Builds the time-lapse prompt: a slide-down menu holding an icon, a centred title and subtitle, a
 * switch row and a continue button. All state is hoisted. Visibility and the switch value are read
 * from the passed TimeLapseState. User actions only go out through the three callbacks, so the
 * caller must update that state for the menu to change.
 */
package gartevo.sketchar.draw.compose.timelapse

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.draw.state.TimeLapseState
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP4mediumGray5
import gartevo.sketchar.ui.textP6mediumGray5
import gartevo.sketchar.ui.sharedcomposables.ContinueButton
import gartevo.sketchar.ui.sharedcomposables.SlideDownMenu
import gartevo.sketchar.ui.sharedcomposables.ViewSwitch

@Composable
fun TimeLapseMenu(
	state: TimeLapseState,
	setAllowSwitch: (Boolean) -> Unit,
	onNeedTimelapseClick: () -> Unit,
	onClose: () -> Unit,
	modifier: Modifier = Modifier
) {
	// The menu gets state.visibility and a lambda that forwards to onClose. The caller's modifier
	// is chained onto an empty Modifier, so it applies unchanged.
	SlideDownMenu(
		state.visibility,
		null,
		392,
		{ onClose() },
		Modifier.then(modifier)
	) {
		Column(
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.Top
		) {
			Spacer(modifier = Modifier.size(42.dp))
			// A null content description marks the icon as decorative, so accessibility services
			// skip it.
			Image(painterResource(R.drawable.draw_tool_video_dark), null, Modifier)
			Spacer(modifier = Modifier.size(12.dp))
			// The title and subtitle share the same 16.5dp side padding and centre alignment, so
			// wrapped lines line up.
			Text(
				stringResource(R.string.draw_tool_time),
				modifier = Modifier.padding(horizontal = 16.5f.dp),
				style = textP2medium,
				textAlign = TextAlign.Center
			)
			Spacer(modifier = Modifier.size(8.dp))
			Text(
				stringResource(R.string.auto_timelapse_popup_subtitle),
				modifier = Modifier.padding(horizontal = 16.5f.dp),
				style = textP4mediumGray5,
				textAlign = TextAlign.Center
			)
			Spacer(modifier = Modifier.size(35.dp))
			Row(
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top,
				modifier = Modifier.padding(horizontal = 34.5f.dp)
			) {
				// The switch shows state.allowAnalyze and sends toggles to setAllowSwitch. The
				// value it shows only changes when the caller updates state.
				ViewSwitch(
					state.allowAnalyze,
					setAllowSwitch
				)
				Spacer(modifier = Modifier.size(18.dp))
				Text(
					text = stringResource(R.string.auto_timelapse_analyze),
					style = textP6mediumGray5
				)
			}
			Spacer(modifier = Modifier.size(22.dp))
			// This button only calls onNeedTimelapseClick. It does not hide the menu, so closing
			// is left to the caller's state.
			ContinueButton(
				onClick = onNeedTimelapseClick,
				labelRes = R.string.auto_timelapse_agree_button_title,
				modifier = Modifier.padding(horizontal = 24.dp)
			)
		}
	}
}

@Preview
@Composable
fun TimeLapseMenuPreview() {
	// The preview turns on both flags so the menu and its switch render in their visible, enabled
	// state.
	TimeLapseMenu(
		state = TimeLapseState(visibility = true, allowAnalyze = true),
		setAllowSwitch = {},
		onNeedTimelapseClick = {},
		onClose = {}
	)
}
