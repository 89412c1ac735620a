/*
 * Draws the onboarding lessons screen: a self-advancing pager over a half-transparent background
 * image that cross-fades as the pager moves. A single PagerState drives everything. A coroutine
 * scrolls it forward, the page index modulo 5 picks one of five backgrounds, and the same state is
 * passed to showLessonsPager to draw the pages on top.
 */
package gartevo.sketchar.onboarding.ui.lessons

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R

object LessonsComposables {

    @Composable
    fun ColumnScope.content() {

        Box(Modifier.fillMaxSize(1f)) {/*BG*/
            // Starting in the middle of 500 pages lets the user swipe backward as well as forward.
            val pagerState =
                rememberPagerState(initialPage = 250, pageCount = { 500 })

            // Advance the pager to the next page every 750 ms
            LaunchedEffect(Unit) {
                // animateScrollToPage suspends until its 1000 ms scroll ends, so each step takes
                // the pause plus the scroll.
                delay(750)
                while (true) {
                    // The target is read from currentPage on each pass, so a user swipe moves
                    // where the next step starts.
                    val targetPage = pagerState.currentPage + 1
                    pagerState.animateScrollToPage(targetPage, animationSpec = tween(1000))
                    delay(750)
                }
            }

            val currentPage = remember {
                derivedStateOf {
                    // Readers update only when the remainder changes. For example, page 252 gives
                    // 2.
                    pagerState.currentPage % 5
                }
            }

            // Index order maps 0 to bg, 1 to bg_4, 2 to bg_3, 3 to bg_2 and 4 to bg_1.
            val painter1 = painterResource(R.drawable.onboarding_lessons_bg)
            val painter2 = painterResource(R.drawable.onboarding_lessons_bg_4)
            val painter3 = painterResource(R.drawable.onboarding_lessons_bg_3)
            val painter4 = painterResource(R.drawable.onboarding_lessons_bg_2)
            val painter5 = painterResource(R.drawable.onboarding_lessons_bg_1)

            // The fade lasts 1000 ms, the same as the scroll animation.
            Crossfade(
                currentPage.value,
                modifier = Modifier.align(Alignment.Center),
                animationSpec = tween(1000), label = ""
            ) {
                Image(
                    painter = when (it) {
                        0 -> painter1
                        1 -> painter2
                        2 -> painter3
                        3 -> painter4
                        4 -> painter5
                        else -> painter1
                    },
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .alpha(0.5f),
                    contentDescription = ""
                )
            }
            // The pager is drawn after the image in the Box, so it sits on top of the background.
            showLessonsPager(pagerState)
        }
    }
}
