/*
 * Shows an endlessly cycling onboarding background: one pager state auto-advances, and its page
 * number modulo 5 picks one of five half-transparent images, which crossfade behind the CubePager.
 * The same state drives both, so the background change and the pager scroll happen together.
 */
package gartevo.sketchar.onboarding.ui.lessons

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R

@OptIn(ExperimentalFoundationApi::class)
internal object LessonsScreenContent {
    @Composable
    fun BoxScope.drawLessonsScreen() {
        Box(Modifier.fillMaxSize()) {
            // Starting at page 250 of 500 leaves room to advance, and 250 % 5 = 0, so the first
            // image shown is painter0.
            val state = rememberPagerState(
                initialPage = 250,
                pageCount = { 500 }
            )
            // Advances the pager by one page every 750 ms.
            LaunchedEffect(Unit) {
                // animateScrollToPage suspends until its 1000 ms scroll ends, so each step takes
                // about 1.75 s in total.
                while (true) {
                    delay(750)
                    state.animateScrollToPage(
                        page = state.currentPage + 1,
                        animationSpec = tween(1000),
                    )
                }
            }
            // derivedStateOf recomposes readers only when the index changes; for example, page 253
            // gives 3, which selects painter3.
            val page by remember { derivedStateOf { state.currentPage % 5 } }
            // All five painters are resolved up front, so the Crossfade lambda only picks one; the
            // index order runs opposite to the drawable suffixes.
            val painter0 = painterResource(R.drawable.onboarding_lessons_bg)
            val painter1 = painterResource(R.drawable.onboarding_lessons_bg_4)
            val painter2 = painterResource(R.drawable.onboarding_lessons_bg_3)
            val painter3 = painterResource(R.drawable.onboarding_lessons_bg_2)
            val painter4 = painterResource(R.drawable.onboarding_lessons_bg_1)
            // The fade lasts 1000 ms, the same as the page scroll, so the image change and the
            // scroll run in step.
            Crossfade(
                targetState = page,
                modifier = Modifier.align(Alignment.Center),
                animationSpec = tween(1000),
                label = ""
            ) {
                Image(
                    painter = when (it) {
                        0 -> painter0
                        1 -> painter1
                        2 -> painter2
                        3 -> painter3
                        4 -> painter4
                        else -> painter0
                    },
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .alpha(.5f),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
            }
            // CubePager is drawn after the Crossfade, so it sits on top of the background.
            CubePager(state)
        }
    }
}
