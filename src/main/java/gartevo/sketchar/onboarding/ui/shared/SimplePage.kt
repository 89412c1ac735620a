/*
 * Lays out one onboarding page from top to bottom: a fixed top gap, a centred title and subtitle
 * block, an optional content box, and a continue button. The button sits either below everything
 * or, when buttonOverlay is set, at the bottom of the content box. IntroPage and AnswerPage are
 * SimplePage with a fixed title. The previews draw SimplePageBG first in a Box, so the page sits
 * on top of a solid colour. ContinueButton fades the button in and out, and shows an inert, dimmed
 * version when it is disabled.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.rememberPagerState
import gartevo.sketchar.onboarding.ui.lessons.CubePager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.examIsLoadingBG
import gartevo.sketchar.ui.onBoardingPastelRed
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.ui.textP4mediumGray5

@Composable
fun SimplePage(
    @StringRes titleRes: Int? = null,
    @StringRes subtitleRes: Int? = null,
    onContinue: () -> Unit = {},
    enabled: Boolean = true,
    buttonOverlay: Boolean = false,
    visible: Boolean = true,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Together with the next spacer this leaves a 74 dp gap above the text (35 + 39).
        Spacer(Modifier.height(35.dp))

        Spacer(modifier = Modifier.height(39.dp))
        // Text
        Column(
            // The text block only takes the remaining height when there is no content below it
            modifier = (if (content == null) Modifier.weight(1f) else Modifier)
                .padding(horizontal = 17.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start

        ) {
            // Each text is drawn only when its resource id is non-null.
            titleRes?.let {
                Text(
                    text = stringResource(titleRes),
                    style = textP3mediumSemibold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 26.dp),
                    textAlign = TextAlign.Center
                )
            }
            // Text returns Unit, so the run branch runs only when subtitleRes is null. It puts a
            // 26 dp spacer where the subtitle would be.
            subtitleRes?.let {
                Text(
                    text = stringResource(subtitleRes),
                    style = textP4mediumGray5,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    textAlign = TextAlign.Center
                )
            } ?: run {
                Spacer(Modifier.height(26.dp))
            }
        }
        // Content
        content?.let {
            // When content is given, this box takes the height left after the text and the button.
            // The text column then keeps only its natural height.
            Box(
                modifier = Modifier
                    .weight(1f),
            ) {
                content()
                // Drawn after content() so the button lands on top of it. With buttonOverlay set
                // but no content, no button is drawn at all.
                if (buttonOverlay) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                    ) {
                        ContinueButton(visible, enabled, onContinue)
                    }
                }
            }
        }
        // Button
        if (!buttonOverlay) {
            ContinueButton(visible, enabled, onContinue)
        }
    }
}

@Composable
@Preview
fun SimplePagePreview() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        SimplePageBG(onBoardingPastelRed)
        OnBoardingProgressLine(
            OnBoardingProgressLineState(5, 10, true)
        )
        SimplePage(
            titleRes = R.string.onboarding_lessons_title,
            buttonOverlay = true,
            visible = true,
            // The lessons page's own content (LessonPage in ui/lessons).
            content = { CubePager(state = rememberPagerState { 10 }) }
        )
    }
}

@Composable
fun IntroPage(
    onClick: () -> Unit = {}
) {
    // The empty content lambda is still non-null, so the text stays near the top and an empty
    // weighted box fills the middle. AnswerPage passes no content, so its title is centred
    // vertically.
    SimplePage(
        titleRes = R.string.onboarding_intro2_title,
        onContinue = onClick,
        content = {
        }
    )
}

@Composable
@Preview
fun IntroPagePreview() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        SimplePageBG(onBoardingPastelRed)
        IntroPage(onClick = {})
    }
}

@Composable
fun AnswerPage(
    onClick: () -> Unit = {}
) {
    SimplePage(
        titleRes = R.string.onboarding_answer_questions_title,
        onContinue = onClick
    )
}

@Composable
@Preview
fun AnswerPagePreview() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        SimplePageBG(onBoardingPastelRed)
        AnswerPage(onClick = {})
    }
}

/**
 * When visible is false, AnimatedVisibility fades the button out and then takes no space.
 */
@Composable
private fun ContinueButton(
    visible: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier
                .padding(start = 12.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // When disabled, the button gets a no-op click and two extra colour arguments, so it
            // can be seen but does nothing.
            if (enabled) {
                ContinueButtonBlack(R.string.continue_title_uppercase, onClick)
            } else {
                ContinueButtonBlack(
                    R.string.continue_title_uppercase,
                    {},
                    examIsLoadingBG,
                    Color.Black.copy(alpha = 0.3f)
                )
            }
        }
    }

    // Reserves a 124 dp square, plus 32 dp of horizontal padding, in place of the hidden button.
    if (!visible) {
        Box(
            modifier = Modifier
                .padding(start = 12.dp, end = 20.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Spacer(modifier = Modifier.size(124.dp))
        }
    }

}

/**
 * Fills all the space it is given with one flat colour; it has no content of its own.
 */
@Composable
fun SimplePageBG(bg: Color) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bg),
    )
}
