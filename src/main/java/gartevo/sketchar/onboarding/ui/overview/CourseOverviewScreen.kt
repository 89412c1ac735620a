/*
 * Shows an onboarding page with a title, a subtitle, a continue action and three overlapping
 * course cards. CourseOverviewScreen centres an OnboardingTextPage and passes the cards in as its
 * content. Each card function builds a rounded gradient row with two lines of text and a skill
 * image. The three cards differ only in string, drawable, accent colour and top padding, and that
 * top padding is what staggers them inside the shared Box.
 */
package gartevo.sketchar.onboarding.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.getTextP5mediumGray
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.text

/**
 * Continuing only forwards to onNextClick, and the button is always enabled, so the page needs no
 * selection first.
 */
@Composable
fun CourseOverviewScreen(
    onNextClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The fixed 376dp column stays centred on any screen width.
        Box(
            modifier = Modifier
                .width(376.dp)
                .align(Alignment.Center)
        ) {
            OnboardingTextPage(
                titleRes = R.string.onboarding_course_overview_title,
                subtitleRes = R.string.onboarding_course_overview_subtitle,
                onContinue = onNextClick,
                continueEnabled = true
            ) {
                // Cards are stacked on top of each other, each one offset further down
                Box {
                    // The cards are drawn in call order, so each later card covers the 11dp strip
                    // where it overlaps the one above. Card one spans 0–81dp, card two 70–151dp
                    // and card three 140–221dp.
                    ExerciseSkillOne(Modifier)
                    ExerciseSkillTwo(Modifier)
                    ExerciseSkillThree(Modifier)
                }
            }
        }
    }
}

@Composable
fun ExerciseSkillOne(
    modifier: Modifier
) {
    // The clip comes before then(modifier) and the background, so the caller's modifier and the
    // gradient are both cut to the 24dp corners. With three evenly spaced stops, the left half
    // stays solid gray and the right half fades into the accent colour.
    Row(
        modifier = Modifier
            .width(279.dp)
            .height(81.dp)
            .clip(RoundedCornerShape(24.dp))
            .then(modifier)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFFEAEAEB), Color(0xFFEAEAEB), Color(0xFFEBD19D))
                )
            )
            .padding(start = 18.dp)
    ) {
        // weight(1f) gives the text what remains after the 18dp start padding and the 72dp image,
        // which is 279 − 18 − 72 = 189dp. Longer strings are cut at two lines.
        text(
            text = stringResource(R.string.onboarding_course_overview_exercises_1),
            modifier = Modifier
                .padding(top = 18.dp)
                .weight(1f),
            maxLines = 2,
            style = getTextP5mediumGray()
        )

        // The padding sits inside the 72dp size, so the image scales to fit a 60dp-wide area at
        // the top of the row.
        ResourceImage(
            resId = R.drawable.onboarding_course_overview_skill_1,
            modifier = Modifier
                .size(72.dp)
                .padding(end = 12.dp),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun ExerciseSkillTwo(
    modifier: Modifier
) {
    // The 70dp top padding is applied before width and height, so the row's outer height becomes
    // 151dp, with the clipped card in its lower 81dp.
    Row(
        modifier = Modifier
            .padding(top = 70.dp)
            .width(279.dp)
            .height(81.dp)
            .clip(RoundedCornerShape(24.dp))
            .then(modifier)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFFEAEAEB), Color(0xFFEAEAEB), Color(0xFF9EAEE8))
                )
            )
            .padding(start = 18.dp)
    ) {
        text(
            text = stringResource(R.string.onboarding_course_overview_exercises_2),
            modifier = Modifier
                .padding(top = 18.dp)
                .weight(1f),
            maxLines = 2,
            style = getTextP5mediumGray()
        )

        ResourceImage(
            resId = R.drawable.onboarding_course_overview_skill_2,
            modifier = Modifier
                .size(72.dp)
                .padding(end = 12.dp),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun ExerciseSkillThree(
    modifier: Modifier
) {
    // The 140dp padding places this card's top 11dp above the bottom of card two.
    Row(
        modifier = Modifier
            .padding(top = 140.dp)
            .width(279.dp)
            .height(81.dp)
            .clip(RoundedCornerShape(24.dp))
            .then(modifier)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFFEAEAEB), Color(0xFFEAEAEB), Color(0xFFA0EBC7))
                )
            )
            .padding(start = 18.dp)
    ) {
        text(
            text = stringResource(R.string.onboarding_course_overview_exercises_3),
            modifier = Modifier
                .padding(top = 18.dp)
                .weight(1f),
            maxLines = 2,
            style = getTextP5mediumGray()
        )

        ResourceImage(
            resId = R.drawable.onboarding_course_overview_skill_3,
            modifier = Modifier
                .size(72.dp)
                .padding(end = 12.dp),
            contentScale = ContentScale.Fit
        )
    }
}
