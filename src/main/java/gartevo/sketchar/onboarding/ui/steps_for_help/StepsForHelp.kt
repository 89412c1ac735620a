/*
 * Builds the onboarding screen that asks the user to stay calm and follow three steps, inside the
 * shared SimplePage frame, which receives the title and the continue action. A full-size Box holds
 * a fixed-size centered text column and one StepOption card pinned to its bottom center.
 * StepOption stacks a cropped rounded image and a colored caption badge in one Box. Both are
 * aligned to its top center, and the caption is pushed down so it overlaps the image. The preview
 * draws a pastel background before the screen.
 */
package gartevo.sketchar.onboarding.ui.steps_for_help

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.onBoardingPastelYellow
import gartevo.sketchar.ui.onBoardingYellow
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP5mediumSemibold

@Composable
fun StepsForHelpScreen(onContinueClick: () -> Unit) {
    // The title goes in as a resource id, and the continue tap is forwarded unchanged to the
    // caller's callback.
    SimplePage(
        R.string.onboarding_3steps_title,
        onContinue = onContinueClick,
    ) {
        // Each child aligns itself within this Box, so the text column and the step card share the
        // page area but are placed independently of each other.
        Box(modifier = Modifier.fillMaxSize()) {
            // The fixed 309 by 148 dp size does not depend on the text length, and the column is
            // centered in the page area.
            Column(
                modifier = Modifier
                    .width(width = 309.dp)
                    .height(height = 148.dp)
                    .align(alignment = Alignment.Center)
            ) {
                Text(
                    text = stringResource(id = R.string.onboarding_stay_calm),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = textP5mediumSemibold,
                )
                val mediumSpacer: Modifier =
                    Modifier.height(height = 12.dp)
                // This 12dp gap is the only space between the two centered lines of text.
                Spacer(modifier = mediumSpacer)

                Text(
                    text = stringResource(id = R.string.onboarding_follow_3_steps),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = textP5mediumSemibold,
                )
            }
            // A single card is shown, pinned to the bottom center, with the yellow badge color and
            // fixed image and caption resources.
            StepOption(
                imageRes = R.drawable.test1,
                textRes = R.string.onboarding_step_paper_here,
                backgroundColor = onBoardingYellow,
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
            )
        }
    }
}

// A round image with a caption badge overlapping its lower part.
@Composable
internal fun StepOption(
    imageRes: Int,
    textRes: Int,
    backgroundColor: Color,
    imageModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
) {
    // The 10dp top padding comes before the caller's modifier, so it lies outside the caller's
    // alignment and outside the shadowed rounded rectangle.
    Box(
        modifier = Modifier
            .padding(top = 10.dp)
            .then(modifier)
            .shadowRoundRect(
                Color(0x1A000000),
                cornerRadius = 24.dp,
                blurRadius = 20.dp,
            )
    ) {
        // The clip comes before the border and both use the same 30dp shape, so the border follows
        // the clipped corners. imageModifier is appended last, after size, clip and alignment.
        ImageLoader(
            imageRes,
            Modifier
                .size(88.dp)
                .clip(RoundedCornerShape(30.dp))
                .border(4.dp, Color(0xFFF2F8CB), RoundedCornerShape(30.dp))
                .align(Alignment.TopCenter)
                .then(imageModifier),
            scale = ContentScale.Crop,
        )
        // The 69dp top padding is outside the background, so the badge starts 69dp down and covers
        // the image's lower 19dp (88 minus 69). The padding after the background keeps the text
        // off the badge edges. heightIn keeps the badge at least 32dp tall.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier
                .padding(top = 69.dp)
                .width(121.dp)
                .heightIn(min = 32.dp)
                .background(backgroundColor, RoundedCornerShape(16.dp))
                .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 6.dp)
                .align(Alignment.TopCenter),
            textAlign = TextAlign.Center,
            style = textP5mediumSemibold,
        )
    }
}

@Composable
@Preview
fun StepsForHelpScreenPreview() {
    // The background is emitted before the screen, so the screen is composed after it.
    SimplePageBG(bg = onBoardingPastelYellow)
    StepsForHelpScreen(onContinueClick = {})
}
