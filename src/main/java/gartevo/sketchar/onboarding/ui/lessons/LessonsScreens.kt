/*
 * Builds the onboarding lessons UI in Compose. showLessonsPager shows a horizontal pager that the
 * user cannot swipe. Each page takes an entry from lessonsForOnboardingPager by wrapping its page
 * index, passes a LessonPageTransform to graphicsLayer, and draws the entry through showLesson.
 * showLesson unpacks that entry into showLessonCard. showLessonsTopBar puts the title and subtitle
 * strings into OnboardingTextPage and forwards the continue callback. Pages change only when code
 * moves the PagerState the caller passes in.
 */
package gartevo.sketchar.onboarding.ui.lessons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showLessonsPager(state: PagerState) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // User scrolling is off, so the page moves only through the given state. The 25dp padding
        // on each side of the 386dp width leaves pages 336dp wide, which is the width
        // showLessonCard uses.
        HorizontalPager(
            state = state,
            modifier = Modifier
                .align(Alignment.Center)
                .width(386.dp),
            contentPadding = PaddingValues(horizontal = 25.dp),
            userScrollEnabled = false
        ) { page ->
            val transform = remember(state, page) { LessonPageTransform(state, page) }
            // The LessonPageTransform is remembered with state and page as keys, so a new one is
            // made only when either of them changes.
            Box(
                modifier = Modifier.graphicsLayer(transform),
                contentAlignment = Alignment.Center
            ) {
                Box {
                    // The modulo wraps the page index into the list. With three entries, page 4
                    // shows entry 1. The list must not be empty, because a size of zero makes the
                    // modulo throw.
                    val pageKey = page % lessonsForOnboardingPager.size
                    val lesson = lessonsForOnboardingPager[pageKey]
                    showLesson(lesson = lesson, modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@Composable
fun showLessonCard(
    @StringRes titleId: Int,
    @StringRes subtitleId: Int,
    @DrawableRes imageId: Int,
    lessonsCount: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes after the shadow, width, minimum height and white rounded
    // background, so it adds to those settings and cannot replace them.
    Row(
        modifier = Modifier
            .coloredShadow(Color(0x0D000000), cornerRadius = 24.dp, blurRadius = 20.dp)
            .width(336.dp)
            .heightIn(min = 165.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp))
            .then(modifier)
    ) {
        // The weight gives this column all the width the image leaves. 336dp minus the 141dp image
        // and 32dp of padding leaves 163dp. SpaceBetween pins the count text to the bottom of the
        // column.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .heightIn(min = 165.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = stringResource(titleId),
                    modifier = Modifier.padding(start = 20.dp, top = 22.dp),
                    style = textP3medium
                )
                Text(
                    text = stringResource(subtitleId),
                    modifier = Modifier.padding(start = 20.dp, top = 10.dp),
                    overflow = TextOverflow.Ellipsis,
                    style = textP5medium.copy(lineHeight = 20.sp)
                )
            }
            // The literal "26" in the resource text is replaced by lessonsCount, so a count of 12
            // shows 12 instead. If a translation has no "26", the text is shown unchanged.
            val lessons = stringResource(
                id = R.string.onboarding_lesson_count
            ).replace("26", lessonsCount.toString())
            Text(
                text = lessons,
                modifier = Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp),
                style = textP6medium.copy(
                    color = SketcharColors.sketcharARBlueColor
                )
            )
        }

        // The image is 141dp square with 16dp of padding on each side, and it is centered
        // vertically beside the text column.
        ResourceImage(
            imageId, modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .size(141.dp)
                .align(Alignment.CenterVertically)
        )
    }
}

@Composable
fun showLessonsTopBar(
    onNextClick: () -> Unit
) {
    OnboardingTextPage(
        titleRes = R.string.onboarding_lessons_title,
        content = {
            Text(
                text = stringResource(R.string.onboarding_lessons_subtitle),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        },
        onContinue = onNextClick
    )
}

@Composable
fun showLesson(
    lesson: LessonForOnboardingPager,
    modifier: Modifier = Modifier
) {
    showLessonCard(
        titleId = lesson.titleId,
        subtitleId = lesson.subtitleId,
        imageId = lesson.imageId,
        lessonsCount = lesson.lessonsCount,
        modifier = modifier
    )
}

/**
 * Returns the same list the pager indexes, so callers see the entries in page order.
 */
fun getLessonsForOnboardingPager() = lessonsForOnboardingPager
