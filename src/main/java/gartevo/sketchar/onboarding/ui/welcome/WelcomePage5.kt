/*
 * Builds the last welcome onboarding screen in two layers. The foreground holds a logo, a title, a
 * highlighted subtitle pill, a continue button and a login link. The background fills the screen
 * with the pastel blue color and draws rows of horizontally drifting carousels behind a fade. Both
 * layers split the height the same way, 75 percent on top and the rest below, and lay a gradient
 * over the lower 66 percent of the top area, so when stacked with the background first, as the
 * preview does, the foreground texts land on the faded part. Each carousel row runs its own
 * endless scroll animation in a coroutine tied to its composition.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.text.substringAfter
import kotlin.text.substringBefore
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButtonBlack
import gartevo.sketchar.shared.ui.onBoardingPastelBlue
import gartevo.sketchar.ui.textP1mediumSemibold
import gartevo.sketchar.shared.ui.textP4mediumGray5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun WelcomePage5(
    onContinueClick: () -> Unit,
    onLoginClick: () -> Unit
) {
    // The top box takes 75 percent of the height, and the bottom column's weight gives it whatever
    // is left.
    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxHeight(.75f)
                .fillMaxWidth()
        ) {
            // Bottom-aligned at 66 percent of the top box, about half the screen (0.75 × 0.66 ≈
            // 0.5), so the logo and texts sit just above the button area.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxHeight(0.66f)
            ) {
                // Fades from transparent at its top edge to the pastel blue at its bottom,
                // matching the background layer so whatever is under the texts blends into the
                // lower area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, onBoardingPastelBlue)
                            )
                        )
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImageLoader(
                        R.drawable.logo_total_black,
                        modifier = Modifier
                            .width(145.dp)
                            .height(45.dp)
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.onboarding_welcome4_title),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        textAlign = TextAlign.Center,
                        style = textP1mediumSemibold
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The border and background come before the padding in the modifier chain, so
                    // the yellow rounded pill is drawn around the padded text rather than inside
                    // it.
                    Text(
                        text = buildAnnotatedString {
                            val page4SubtitlePart1 = stringResource(R.string.onboarding_welcome4_11mil)
                            val page4Subtitle = stringResource(R.string.onboarding_welcome4_subtitle)
                            // Splits the subtitle around the first occurrence of the highlighted
                            // string and bolds only that part. For example, a subtitle "A B C"
                            // with highlight "B" yields "A ", bold "B", " C". The subtitle
                            // resource is expected to contain the highlighted text.
                            append(page4Subtitle.substringBefore(page4SubtitlePart1))
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(page4SubtitlePart1)
                            }
                            append(page4Subtitle.substringAfter(page4SubtitlePart1))
                        },
                        modifier = Modifier
                            .border(0.dp, Color(0x4DFFFFFF), RoundedCornerShape(40.dp))
                            .background(Color(0xFFFFCD4B), RoundedCornerShape(40.dp))
                            .padding(start = 11.dp, top = 3.dp, end = 11.dp, bottom = 5.dp)
                    )
                }
            }
        }
        // Weight 1 gives this column the height left after the 75 percent top box.
        Column(
            modifier = Modifier
                .weight(1F),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ContinueButtonBlack(
                textResId = R.string.onboarding_welcome4_button,
                onContinueClick = onContinueClick
            )
            // The button and the login text sit at the bottom, the login text below the button.
            Text(
                text = stringResource(R.string.onboarding_welcome4_login),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 20.dp, bottom = 2.dp)
                    .noGlitchClickable(onLoginClick),
                textAlign = TextAlign.Center,
                style = textP4mediumGray5
            )
        }
    }
}

/**
 * Draws the backdrop for WelcomePage5 with the same 75/25 split and the same bottom gradient, so
 * the carousel fades into plain blue where the foreground texts and buttons sit.
 */
@Composable
fun WelcomePage5BG() {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(onBoardingPastelBlue)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight(.75f)
                .fillMaxWidth()
                .background(onBoardingPastelBlue)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(onBoardingPastelBlue)
            ) {  }
            // Drawn after the plain blue box and before the gradient box, so the carousel shows
            // above the color and under the fade.
            OnBoardingCarousel()
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxHeight(0.66f)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, onBoardingPastelBlue)
                            )
                        )
                )
            }
        }
        // Fills the lower part with the same blue so no gap shows below the faded carousel.
        Box(
            modifier = Modifier
                .weight(1F)
                .background(onBoardingPastelBlue),
            contentAlignment = Alignment.BottomCenter,
        ) {  }
    }
}


/**
 * Stacks four carousel rows 6 dp apart that alternate between Carousel.Right and Carousel.Left.
 */
@Composable
fun OnBoardingCarousel() {
    Column {
        // Converts 75 dp to pixels for the start offset of the Carousel.Right rows, e.g. 75 × 2.75
        // density = 206.25, rounded to 206 px. The Carousel.Left rows start at 0, so neighbouring
        // rows are shifted against each other.
        OneCarouselRow((75*LocalDensity.current.density).roundToInt(), Carousel.Right)
        Spacer(modifier = Modifier.height(6.dp))
        OneCarouselRow(0, Carousel.Left)
        Spacer(modifier = Modifier.height(6.dp))
        OneCarouselRow((75*LocalDensity.current.density).roundToInt(), Carousel.Right)
        Spacer(modifier = Modifier.height(6.dp))
        OneCarouselRow(0, Carousel.Left)
    }
}

@Composable
private fun OneCarouselRow(offset: Int, where: Carousel) {
    // Picks a duration from 200 to 700 ms in steps of 100 (nextInt(6) yields 0 to 5), so each row
    // takes its 100-pixel steps at its own speed. The spec is not remembered, but
    // LaunchedEffect(Unit) keeps the one captured on first composition for as long as the row
    // stays composed.
    val animationSpec: AnimationSpec<Float> = tween(
        durationMillis = 200 + Random(System.currentTimeMillis()).nextInt(6) * 100,
        easing = LinearEasing
    )
    // Starts at item index Int.MAX_VALUE / 2 with the given pixel offset, leaving room to scroll
    // far in either direction.
    val scrollState = rememberLazyListState(Int.MAX_VALUE / 2, offset)
    // Scrolls the row endlessly; user input is blocked while the row moves
    LaunchedEffect(Unit) {
        while (true) {
            // Reset on each pass because every animate call runs from 0 to ±100 again.
            var previousValue = 0f
            scrollState.scroll(MutatePriority.PreventUserInput) {
                // Animates from 0 to -100 for Carousel.Right and from 0 to 100 otherwise; negative
                // deltas scroll toward the start of the list. Adding what scrollBy reports as
                // consumed, rather than the requested delta, keeps the next delta relative to the
                // actual position: values 0, 30, 70, 100 send deltas 30, 40, 30. The loop stops
                // only when the effect's coroutine is cancelled as the row leaves composition.
                animate(
                    initialValue = 0f,
                    targetValue = if (where == Carousel.Right) -100f else 100f,
                    animationSpec = animationSpec
                ) { currentValue, _ ->
                    previousValue += scrollBy(currentValue - previousValue)
                }
            }
        }
    }
    // userScrollEnabled = false also ignores touch scrolling, so only the effect above moves the
    // row.
    LazyRow(state = scrollState,
        userScrollEnabled = false,
        content = {
        }
    )
}

/**
 * Stacks the background under the foreground with no-op callbacks; the background is drawn first
 * so the foreground shows on top.
 */
@Composable
@PreviewDynamicColors
fun WelcomePage5Preview() {
    Box(modifier = Modifier.fillMaxSize()) {
        WelcomePage5BG()
        WelcomePage5({}, {  })
    }

}
