/*
 * Renders a lesson course card. A themed, shadowed rounded box holds a row with text on the left
 * and a square image on the right. A promo banner and the corner badges are layered over that row
 * in the same Box. The caller's click handler goes only to ProBanner.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.learn.ui.ProBanner
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumBase
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.getTextOnboardingTitleThemed
import gartevo.sketchar.shared.ui.sketcharARBlueColor

@Composable
fun LessonCard(
    titleId: String,
    subtitleId: String,
    imageId: Any,
    lessonsCount: Int,
    onClick: () -> Unit,
    isNew: Boolean,
    modifier: Modifier = Modifier,
) {
	val bgColor = NavContentLocals.themeOnSurfaceColor()

	// The outer Box carries the shadow and merges everything into one accessibility node labelled
	// "course_card"; the caller's modifier goes to the inner Row instead, so it shapes the visible
	// card but not the shadow layer.
	Box(modifier = Modifier
		.semantics(mergeDescendants = true) { contentDescription = "course_card" }
		.fillMaxWidth()
		.shadowRoundRect(
			color = Color(0x0D000000),
			cornerRadius = 24.dp,
			blurRadius = 20.dp
		)
	) {
		Row(
			modifier = modifier
				.fillMaxWidth()
				.heightIn(min = 165.dp)
				.background(bgColor, RoundedCornerShape(24.dp))
		) {
			// Weight 1f gives the text column all the width left after the image (141dp plus 16dp
			// end padding); its fixed 165dp height matches the row's minimum height.
			Column(modifier = Modifier.weight(1f).height(165.dp)) {
				Text(
					text = titleId,
					modifier = Modifier
						.padding(start = 20.dp, top = 20.dp),
					maxLines = 4,
					style = getTextOnboardingTitleThemed()
				)

				// Weight 1f gives the subtitle only the height the title and count line leave, so
				// a long subtitle is cut with an ellipsis instead of pushing the count off the
				// card.
				Text(
					text = subtitleId,
					modifier = Modifier
						.padding(start = 20.dp, top = 10.dp)
						.weight(1f),
					overflow = TextOverflow.Ellipsis,
					style = getTextP6mediumThemed().copy(
						color = NavContentLocals.colors.labelSecondary,
						lineHeight = 20.sp
					)
				)

				// The string resource carries "26" as the placeholder for the count
				Text(
					text = stringResource(R.string.onboarding_lesson_count)
						.replace("26", "$lessonsCount"),
					modifier = Modifier
						.padding(start = 20.dp, top = 15.dp, bottom = 15.dp),
					style = getTextP5mediumBase().copy(color = sketcharARBlueColor)
				)
			}

			// Padding comes before size, so the image stays exactly 141dp square with margins
			// outside it, and clip after size rounds the image itself.
			ImageContent(imageId, modifier = Modifier
				.padding(end = 16.dp)
				.padding(vertical = 12.dp)
				.size(141.dp)
				.align(Alignment.CenterVertically)
				.clip(RoundedCornerShape(6.dp))
			)
		}

		// Keyed on onClick, this keeps one lambda instance across recompositions until the caller
		// passes a new handler.
		val onBannerClick = remember(onClick) { { onClick() } }
		ProBanner(onBannerClick)

		// Drawn last, the badges sit above the row and banner; showLock is false here, so only the
		// new badge can appear.
		showBadges(showLock = false, isNew = isNew)
	}
}
