/*
 * Draws a mode chooser that sits at the bottom of a blackTransparent backdrop padded for the
 * system bars. The backdrop holds a panel with a title and two equally weighted cards: an AR card
 * (isAr = true) and a second card (isAr = false). Each card passes its tap to the caller's
 * onArClick or onBrClick through throttledClickable. The screen keeps no state of its own and only
 * reports which card was tapped.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.maxSheetWidth
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun ArBrSelectContent(
	onArClick: () -> Unit,
	onBrClick: () -> Unit,
) {
	// Arrangement.Bottom puts the panel at the bottom of whatever height this column gets, with
	// the blackTransparent background behind it.
	Column(
		modifier = Modifier
			.background(color = SketcharColors.blackTransparent, shape = RectangleShape)
			.systemBarsPaddingIf(true),
		verticalArrangement = Arrangement.Bottom,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Column(
			modifier = (
				if (SketcharTheme.isTabletWidth()) {
					Modifier.widthIn(max = maxSheetWidth)
				} else {
					Modifier.fillMaxWidth()
				}
				)
				.background(
					color = NavContentLocals.currentNavLocal.background,
					shape = RectangleShape,
				)
				.topInsetPadding(true)
		) {
			// The 60dp minimum keeps the header at least that tall even for a short title, and the
			// 54dp side padding keeps the text away from the edges.
			Box(modifier = Modifier.fillMaxWidth().heightIn(min = 60.dp)) {
				Text(
					text = stringResource(R.string.growh_plan_lesson_choose_mode),
					modifier = Modifier
						.align(Alignment.TopCenter)
						.padding(horizontal = 54.dp, vertical = 16.dp),
					style = textP3mediumThemed
				)
			}

			Column(
				modifier = Modifier
					.background(
						color = NavContentLocals.currentNavLocal.background,
						shape = RectangleShape,
					)
					.padding(16.dp),
			) {
				// Each card sits in its own weight(1f) column, so the two cards split the height
				// equally, and the two 6dp spacers together make a 12dp gap between them.
				Column(
					modifier = Modifier.weight(1f),
				) {
					ModeSelectCard(
						isAr = true,
						isCompact = false,
						modifier = Modifier
							.fillMaxWidth()
							.weight(1f)
							.throttledClickable { onArClick() },
					)

					Spacer(Modifier.height(6.dp))
				}

				Column(
					modifier = Modifier.weight(1f),
				) {
					Spacer(Modifier.height(6.dp))

					ModeSelectCard(
						isAr = false,
						isCompact = false,
						modifier = Modifier
							.fillMaxWidth()
							.weight(1f)
							.throttledClickable { onBrClick() },
					)
				}
			}
		}
	}
}
