/*
 * Returns the content lambda for an animated sheet host: a full-screen blackTransparent box, and a
 * tap anywhere on it calls onCloseClick through throttledClickable.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable

fun ModeSheetContent(onCloseClick: () -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
	Box(
		modifier = Modifier
			.fillMaxSize()
			.throttledClickable(remember(onCloseClick) { ModeCloseAction(onCloseClick) })
			.background(
				color = SketcharColors.blackTransparent,
				shape = RectangleShape,
			),
		contentAlignment = Alignment.TopStart
	) {
		// Dimmed backdrop only; tapping it closes the sheet
	}
}
