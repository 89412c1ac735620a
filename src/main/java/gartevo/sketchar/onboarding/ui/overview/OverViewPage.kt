/*
 * Builds the course-overview onboarding screen and three stacked highlight cards for it.
 * OverviewPage centers a fixed-width box and hands its title and subtitle resources, the Next
 * callback and a content lambda to the shared SimplePage. The content lambda calls content() with
 * OverViewPageContent as receiver. FirstRow, SecondRow and ThirdRow each draw the same 279×81 dp
 * rounded card with text on the left and an image on the right. They differ only in string,
 * drawable, accent color and top offset (0, 70 and 140 dp), so cards placed in one Box are
 * staggered.
 */
package gartevo.sketchar.onboarding.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnBoardingProgressLine
import gartevo.sketchar.onboarding.ui.shared.OnBoardingProgressLineState
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.AdaptiveVertText
import gartevo.sketchar.ui.grayExtraLite7
import gartevo.sketchar.ui.textP5mediumGray
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun OverviewPage(onNextClick: () -> Unit) {
    // The outer Box fills the screen so the inner 376 dp box can be centered. Modifier.width still
    // yields to smaller incoming constraints, so on a narrow screen the box shrinks instead of
    // overflowing.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .width(376.dp)
                .align(Alignment.Center),
        ) {
            // The subtitle and the Next action come from the shared onboarding page; this screen
            // only supplies its string resources and the content.
            SimplePage(
                R.string.onboarding_course_overview_title,
                R.string.onboarding_course_overview_subtitle,
                onNextClick,
                content = {
                    with(OverViewPageContent) { content() }
                },
            )
        }
    }
}

/**
 * Preview only: Box stacks its children, so the background, the progress line and the page are
 * drawn on top of each other, in that order.
 */
@Composable
@Preview
fun OverviewPagePreview() {
    Box(
        modifier = Modifier.navigationBarsPadding()
    ) {
        SimplePageBG(grayExtraLite7)
        OnBoardingProgressLine(state = OnBoardingProgressLineState(8, 10, true))

        // An empty lambda, so tapping Next does nothing in the preview.
        OverviewPage {}
    }
}


/**
 * Callers can pass extra modifiers, which are applied inside the clipped card and before its
 * background.
 */
@Composable
internal fun FirstRow(modifier: Modifier) {
    // Order matters: clip comes before background, so the gradient gets the 24 dp rounded corners.
    // The 18 dp start padding comes after background, so the gradient fills the whole card and
    // only the content is inset. With three evenly spaced colors, the first half of the card is
    // solid gray, and the second half blends toward the accent color.
    Row(
        modifier = Modifier
            .width(279.dp)
            .height(81.dp)
            .clip(shape = RoundedCornerShape(24.dp))
            .then(modifier)
            .background(
                brush = Brush.horizontalGradient(
                    colors = arrayListOf(
                        Color(0xFFEAEAEB),
                        Color(0xFFEAEAEB),
                        Color(0xFFEBD19D)
                    )
                )
            )
            .padding(start = 18.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // weight(1f) gives the text whatever width the 72 dp image leaves. For example, 279 − 18
        // start padding − 72 = 189 dp. The text is limited to two lines.
        AdaptiveVertText(
            text = stringResource(R.string.onboarding_course_overview_exercises_1),
            modifier = Modifier
                .padding(top = 18.dp)
                .weight(1f),
            maxLines = 2,
            style = textP5mediumGray
        )

        // The padding comes after size, so the 12 dp is taken from inside the 72 dp slot. That
        // leaves a 60 dp drawn image with a gap before the card's right edge.
        ImageLoader(
            resId = R.drawable.onboarding_course_overview_skill_1,
            modifier = Modifier

                .size(72.dp)
                .padding(end = 12.dp),
            scale = ContentScale.Crop
        )
    }
}


/**
 * Same layout as FirstRow, with its own text, image and blue accent.
 */
@Composable
internal fun SecondRow(modifier: Modifier) {
    // The top padding comes before width, height and clip, so it acts as an outer offset of 70 dp
    // above the card. It is not drawn by the background.
    Row(
        modifier = Modifier
            .padding(top = 70.dp)
            .width(279.dp)
            .height(81.dp)
            .clip(shape = RoundedCornerShape(24.dp))
            .then(modifier)
            .background(
                brush = Brush.horizontalGradient(
                    colors = arrayListOf(
                        Color(0xFFEAEAEB),
                        Color(0xFFEAEAEB),
                        Color(0xFF9EAEE8)
                    )
                )
            )
            .padding(start = 18.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        AdaptiveVertText(
            text = stringResource(R.string.onboarding_course_overview_exercises_2),
            modifier = Modifier
                .padding(top = 18.dp)
                .weight(1f),
            maxLines = 2,
            style = textP5mediumGray
        )

        ImageLoader(
            resId = R.drawable.onboarding_course_overview_skill_2,
            modifier = Modifier
                .size(72.dp)
                .padding(end = 12.dp),
            scale = ContentScale.Crop
        )
    }
}


/**
 * Same layout as FirstRow, with its own text, image and green accent.
 */
@Composable
internal fun ThirdRow(modifier: Modifier) {
    // The 140 dp outer top offset places this card below SecondRow when both share one parent Box.
    Row(
        modifier = Modifier
            .padding(top = 140.dp)
            .width(279.dp)
            .height(81.dp)
            .clip(shape = RoundedCornerShape(24.dp))
            .then(modifier)
            .background(
                brush = Brush.horizontalGradient(
                    colors = arrayListOf(
                        Color(0xFFEAEAEB),
                        Color(0xFFEAEAEB),
                        Color(0xFFA0EBC7)
                    )
                )
            )
            .padding(start = 18.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        AdaptiveVertText(
            text = stringResource(R.string.onboarding_course_overview_exercises_3),
            modifier = Modifier
                .padding(top = 18.dp)
                .weight(1f),
            maxLines = 2,
            style = textP5mediumGray
        )

        ImageLoader(
            resId = R.drawable.onboarding_course_overview_skill_3,
            modifier = Modifier
                .size(72.dp)
                .padding(end = 12.dp),
            scale = ContentScale.Crop
        )
    }
}
