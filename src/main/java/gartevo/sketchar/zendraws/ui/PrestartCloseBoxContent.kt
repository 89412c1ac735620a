/*
 * Draws a full-size overlay with a centered open-lock image and a clickable close button in the
 * start-top corner. The close button's click action is a CloseClickHandler that is remembered per
 * onCloseClicked, so it is rebuilt only when that callback changes.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.autoMirrored
import gartevo.sketchar.shared.ui.simpleClickable

class PrestartCloseBoxContent(private val onCloseClicked: () -> Unit) {

	/**
	 * Declared as an extension on BoxWithConstraintsScope, so it can only be called inside a
	 * BoxWithConstraints content lambda, though it never reads the constraints.
	 */
	@Composable
	fun BoxWithConstraintsScope.invoke() {
		Box(
			modifier = Modifier.fillMaxSize(),
		) {
			Box(
				modifier = Modifier
					.align(Alignment.Center)
					.fillMaxSize()
			) {
				Image(
					painter = painterResource(id = R.drawable.lock_open_black),
					contentDescription = "",
					modifier = Modifier.align(Alignment.Center)
				)
			}
			// Has no alignment, so this box sits at the start-top corner over the lock. Its 24 dp
			// padding lies inside the clickable area.
			Box(
				modifier = Modifier.simpleClickable(
					remember(onCloseClicked) { CloseClickHandler(onCloseClicked) }
				)
			) {
				Image(
					painter = painterResource(id = R.drawable.close_button_figma_small_black),
					contentDescription = "",
					modifier = Modifier
						.padding(
							start = 24.dp,
							top = 24.dp
						)
						.autoMirrored(true),
				)
			}
		}
	}
}
