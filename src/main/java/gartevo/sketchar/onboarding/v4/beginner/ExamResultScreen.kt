/*
 * Shows the result of the onboarding drawing exam: the user's drawing, a pill with the match
 * percentage, then a centred title and subtitle, all inside an OnboardingTextPage with its
 * continue bar turned on. The drawing and the percentage are read from the shared ExamResultState
 * object, so they must be set there before this screen composes. Both are nullable, and each has
 * its own fallback. The continue bar and the green arrow button both call the same onNextClick
 * callback.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.onboarding.v4.shared.GreenArrowButton
import gartevo.sketchar.shared.ui.getTextP3mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP4mediumGray5
import gartevo.sketchar.shared.ui.getTextP5mediumSemiboldThemed

object ExamResultScreen {

    @Composable
    fun Content(onNextClick: () -> Unit) {
        OnboardingTextPage(
            onContinue = onNextClick,
            showContinueBar = true
        ) {
            // The drawing box is at most 300dp wide and kept square by aspectRatio(1f). weight(1f,
            // fill = false) lets it shrink when the column runs short of height, but it never
            // stretches to fill the space.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // -- Student's drawing --
                Box(
                    modifier = Modifier
                        .widthIn(max = 300.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .weight(1f, fill = false)
                        .background(
                            color = NavContentColors.onboardingExamPlaceholder,
                            shape = RoundedCornerShape(24.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // ExamResultState.bitmap is a plain var, not Compose state, so it is read only
                    // when this block composes. Setting it later does not redraw the box by
                    // itself.
                    val bmp = ExamResultState.bitmap
                    if (bmp != null) {
                        // ContentScale.Fit scales the whole drawing to fit inside the square box
                        // without cropping.
                        Image(
                            painter = BitmapPainter(bmp.asImageBitmap()),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    } else {
                        // Without a bitmap, the box shows a fixed placeholder label on the
                        // placeholder background colour.
                        Text(
                            text = "Cat Drawing",
                            color = NavContentColors.gray,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))

                // -- Pill with match % --
                Box(
                    modifier = Modifier
                        .background(
                            color = NavContentColors.onboardingCta,
                            shape = RoundedCornerShape(20.dp),
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    val matchText = stringResource(R.string.onboarding_v4_exam_result_match)
                    val percent = ExamResultState.matchPercent
                    // Each occurrence of the literal "92" in the localized text is replaced with
                    // the stored percent. For a percent of 75, "92" becomes "75". When
                    // matchPercent is null, or the resource does not contain "92", the text is
                    // shown unchanged.
                    Text(
                        text = if (percent != null) matchText.replace("92", percent.toString()) else matchText,
                        style = getTextP5mediumSemiboldThemed(),
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.onboarding_v4_exam_result_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center,
                    style = getTextP3mediumSemiboldThemed(),
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.onboarding_v4_exam_result_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center,
                    style = getTextP4mediumGray5(),
                )

                // The tall spacer extends the end of the column so the subtitle sits well above
                // whatever OnboardingTextPage lays out below it.
                Spacer(modifier = Modifier.height(120.dp))
            }

            // The arrow button is placed in OnboardingTextPage's content after the column and
            // calls the same callback as the continue bar, so either control moves on.
            GreenArrowButton(onClick = onNextClick)
        }
    }

}
