/*
 * Shows the onboarding lessons step: a titled page whose body is a horizontal pager of lesson
 * cards that turn like the faces of a cube. LessonPage hands SimplePage a CubePager backed by a
 * remembered ten-page state. CubePager maps each page index onto the five entries of
 * lessonsForOnboardingPager with a modulo, so the cards repeat. Each page's rotation, pivot and
 * fade are recomputed in its graphics layer from the pager state. Swiping is turned off, so the
 * pager moves only when code scrolls its state.
 */
package gartevo.sketchar.onboarding.ui.lessons

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import gartevo.sketchar.R
import gartevo.sketchar.brush.zendraws.ui.offsetForPage
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.onBoardingPastelBlue2
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5mediumGray
import gartevo.sketchar.ui.textP6medium

/**
 * Card data in display order. CubePager indexes this list with page % 5, so it must hold at least
 * five entries or the lookup goes out of range; lessonsCount is written into each card's count
 * label.
 */
val lessonsForOnboardingPager = arrayListOf(
        LessonForOnboardingPager(
                titleId = R.string.onboarding_lesson_title,
                subtitleId = R.string.onboarding_lesson_subtitle,
                imageId = R.drawable.onboarding_lesson_dr_strange,
                lessonsCount = 26
        ),
        LessonForOnboardingPager(
                titleId = R.string.onboarding_lesson_title_2,
                subtitleId = R.string.onboarding_lesson_subtitle_2,
                imageId = R.drawable.onboarding_lesson_animal,
                lessonsCount = 27
        ),
        LessonForOnboardingPager(
                titleId = R.string.onboarding_lesson_title_3,
                subtitleId = R.string.onboarding_lesson_subtitle_3,
                imageId = R.drawable.onboarding_lesson_anime,
                lessonsCount = 27
        ),
        LessonForOnboardingPager(
                titleId = R.string.onboarding_lesson_title_4,
                subtitleId = R.string.onboarding_lesson_subtitle_4,
                imageId = R.drawable.onboarding_lesson_architecture,
                lessonsCount = 22
        ),
        LessonForOnboardingPager(
                titleId = R.string.onboarding_lesson_title_5,
                subtitleId = R.string.onboarding_lesson_subtitle_5,
                imageId = R.drawable.onboarding_lesson_eagle,
                lessonsCount = 44
        ))

/**
 * Centres the pager at a fixed 386dp width in all available space, and the 25dp side padding lets
 * neighbouring pages show while they turn. The caller owns the state and any scrolling of it.
 */
@Composable
fun CubePager(
        state: PagerState
) {

    Box(
            modifier = Modifier
                    .fillMaxSize(),
            contentAlignment = Alignment.Center
    ) {
        // With userScrollEnabled false, pages change only when code scrolls or animates the state.
        HorizontalPager(
                state = state,
                modifier = Modifier
                        .align(Alignment.Center)
                        .width(386.dp),
                contentPadding = PaddingValues(
                        horizontal = 25.dp,
                        vertical = 0.dp
                ),
                userScrollEnabled = false
        ) {
            Box(
                    modifier = Modifier
                            .graphicsLayer {
                                // Cube-like turn: pages rotate around their inner edge while leaving
                                val pageOffset = state.offsetForPage(it)
                                // The sign of the offset picks the side: negative offsets count as
                                // left pages, while zero and positive count as right pages. The
                                // side then decides the turn direction, the pivot and whether the
                                // page fades.
                                val isLeft = pageOffset < 0f

                                val maxRotation = if (isLeft) 105f else -105f
                                // The magnitude is eased before scaling, and the product is capped
                                // at 90 degrees, a cap that only bites for left pages, whose value
                                // is positive. Example: offset -1 gives transform(1) = 1, times
                                // 105 = 105, capped to 90.
                                rotationY =
                                        minOf(FastOutLinearInEasing.transform(abs(pageOffset)) * maxRotation, 90f)

                                // Left pages pivot on their own left edge and right pages on their
                                // right edge, both vertically centred.
                                transformOrigin =
                                        TransformOrigin(if (isLeft) 0f else 1f, 0.5f)

                                val startedHiding = 0.5f
                                val fadeDistance = 0.5f
                                // The page stays fully opaque until it is half a page away, then
                                // fades linearly over the next half page. Example: offset 0.75
                                // gives 1 - 0.25 * 2 = 0.5, and offset 1 gives 0.
                                val alpha = when {
                                    abs(pageOffset) < startedHiding -> 1f
                                    else -> 1f - abs(pageOffset - startedHiding) * (1f / fadeDistance)
                                }
                                // Only right pages use the computed fade; left pages stay fully
                                // opaque and change through rotation alone.
                                if (isLeft) {
                                    this.alpha = 1f
                                } else {
                                    this.alpha = alpha
                                }
                            },
                    contentAlignment = Alignment.Center
            ) {
                val modifier = Modifier.align(Alignment.Center)
                Box(contentAlignment = Alignment.TopStart) {
                    // LessonPage creates ten pages, so the modulo shows the five lessons twice:
                    // page 7 shows entry 2.
                    LessonCard(lessonsForOnboardingPager[it % 5], modifier = modifier)
                }
            }
        }
    }
}

/**
 * Unpacks a lesson entry into the field-based overload below.
 */
@Composable
private fun LessonCard(lesson: LessonForOnboardingPager, modifier: Modifier = Modifier) {
    LessonCard(lesson.titleId, lesson.subtitleId, lesson.imageId, lesson.lessonsCount, modifier)
}

@Composable
private fun LessonCard(titleId: Int, subtitleId: Int, imageId: Int, lessonsCount: Int, modifier: Modifier = Modifier) {
    // The caller's modifier is chained last, after the shadow, size and white rounded background,
    // so it adds to them instead of replacing them.
    Row(
            modifier = Modifier
                    .shadowRoundRect(
                            blurRadius = 24.dp,
                            color = Color(0x0D000000),
                            cornerRadius = 20.dp,
                    )
                    .width(336.dp)
                    .heightIn(min = 165.dp)
                    .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(24.dp))
                    .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column all the width left beside the image. With the same
        // 165dp minimum height, SpaceBetween keeps the title and subtitle at the top and pushes
        // the count label to the bottom.
        Column(modifier = Modifier
                .weight(1f)
                .heightIn(min = 165.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
        ) {
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                Text(
                        text = stringResource(titleId),
                        modifier = Modifier.padding(start = 20.dp, top = 22.dp),
                        style = textP3medium
                )
                Text(
                        text = stringResource(subtitleId),
                        modifier = Modifier.padding(start = 20.dp, top = 10.dp),
                        overflow = TextOverflow.Ellipsis,
                        style = textP5mediumGray.copy(lineHeight = 20.sp)
                )
            }
            // The label is built by replacing the literal "26" in the resource text with
            // lessonsCount, so the number changes only if the text contains "26". Example: for the
            // eagle entry, "26" becomes "44", while the first entry leaves the text as it is.
            Text(
                    text = stringResource(R.string.onboarding_lesson_count).replace("26", "$lessonsCount"),
                    modifier = Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp),
                    style = textP6medium.copy(color = sketcharARBlueColor),
            )
        }
        // A fixed 141dp square, vertically centred in the row, with 16dp of padding on each side.
        ImageLoader(
                resId = imageId,
                modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .size(141.dp)
                        .align(alignment = Alignment.CenterVertically)
        )
    }
}

/**
 * Passes onNextClick straight through as the page's continue action. The pager state is remembered
 * inside the content lambda with a page count of 10, twice the number of lessons.
 */
@Composable
fun LessonPage(onNextClick: () -> Unit) {
    SimplePage(
            titleRes = R.string.onboarding_lessons_title,
            onContinue = onNextClick,
            content = { CubePager(state = rememberPagerState { 10 }) }
    )
}

/**
 * Draws the pastel background first and the lesson page over it, with an empty continue action.
 */
@Preview
@Composable
fun LessonPagePreview() {
    SimplePageBG(onBoardingPastelBlue2)
    LessonPage {}
}
