/*
 * Builds the onboarding welcome page in Compose as two parts that share the same geometry.
 * WelcomeScreen draws a gray backdrop whose top 75% holds StripsColumn, four strips that scroll on
 * their own, faded out by a transparent-to-gray gradient. WelcomeContent lays out the logo, title,
 * subtitle chip, continue button and login link over the same 75%/25% split. Each Strip owns its
 * LazyListState and drives it from a LaunchedEffect loop, so its scrolling is purely programmatic.
 * User actions leave the page only through the two callbacks WelcomeContent receives.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.animateScrollBy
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
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.random.Random
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.shared.ui.AppColors
import gartevo.sketchar.shared.ui.ContinueButtonTextStyle
import gartevo.sketchar.shared.ui.linkTextStyle
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun StripsColumn() {
    // Converts 75 dp to whole pixels, because the list state's scroll offset is in pixels; at
    // density 2.0 this gives 150.
    val imageWidth = (75 * LocalDensity.current.density).roundToInt()
    Column {
        // Right-moving strips start scrolled by one image width and left-moving ones at zero, so
        // neighbouring rows are staggered.
        Strip(imageWidth, CarouselDirection.Right)
        Spacer(modifier = Modifier.height(6.dp))
        Strip(0, CarouselDirection.Left)
        Spacer(modifier = Modifier.height(6.dp))
        Strip(imageWidth, CarouselDirection.Right)
        Spacer(modifier = Modifier.height(6.dp))
        Strip(0, CarouselDirection.Left)
    }
}

@Composable
fun Strip(imageWidth: Int, direction: CarouselDirection) {
    // nextInt(0, 6) yields 0 to 5, so a step lasts 200 to 700 ms; a draw of 3 gives 500 ms. Only
    // the value from the first composition reaches the scroll loop, since LaunchedEffect(Unit)
    // captures it once and is not restarted.
    val durationMillis = Random(System.currentTimeMillis()).nextInt(0, 6) * 100 + 200
    val animationSpec = tween<Float>(durationMillis = durationMillis, easing = LinearEasing)

    // The initial offset of imageWidth pixels from item 0 applies only on first composition,
    // because the remembered state survives recompositions.
    val stripState = rememberLazyListState(0, imageWidth)
    // Keyed on Unit, the effect starts once when the strip enters composition, and its coroutine
    // is cancelled when the strip leaves, which is what ends the endless loop.
    LaunchedEffect(Unit) {
        // Keeps the strip scrolling in its direction
        while (true) {
            // animateScrollBy suspends until each 100-pixel move finishes, so steps run back to
            // back; with LinearEasing the speed stays constant, for example 100 px per 500 ms is
            // 200 px/s.
            stripState.animateScrollBy(
                if (direction == CarouselDirection.Right) 100f else -100f,
                animationSpec
            )
        }
    }

    // Touch scrolling is off, so the animation loop is the only thing that moves this state.
    LazyRow(state = stripState, userScrollEnabled = false) {
    }
}

@Composable
fun WelcomeContent(onContinueClick: () -> Unit, onLoginClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The top area takes 75% of the height, the same split WelcomeScreen uses.
        Box(
            modifier = Modifier.fillMaxHeight(0.75f).fillMaxWidth()
        ) {
            // Anchored to the bottom at 66% of the top area, so the gradient and text cover its
            // lower part.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxHeight(0.66f)
            ) {
                // Drawn first, so the column below paints on top of this fade.
                Box(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, AppColors.getGray())
                            )
                        )
                )
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImageLoader(R.drawable.logo_total_black, Modifier.width(145.dp).height(45.dp))
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.onboarding_welcome4_title),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        textAlign = TextAlign.Center,
                        style = ContinueButtonTextStyle(),
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Border and background come before padding in the chain, so the rounded
                    // yellow pill spans the padding around the text.
                    Text(
                        text = buildAnnotatedString {
                            // The highlighted part of the subtitle is drawn in bold
                            val highlight = stringResource(R.string.onboarding_welcome4_11mil)
                            val subtitle = stringResource(R.string.onboarding_welcome4_subtitle)
                            // Splits around the first occurrence of highlight: for subtitle "aXb"
                            // and highlight "X" this appends "a", a bold "X", then "b".
                            append(subtitle.substringBefore(highlight))
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(highlight)
                            }
                            append(subtitle.substringAfter(highlight, subtitle))
                        },
                        modifier = Modifier
                            .border(0.dp, Color(0x4DFFFFFF), RoundedCornerShape(40.dp))
                            .background(Color(0xFFFFCD4B), RoundedCornerShape(40.dp))
                            .padding(start = 11.dp, top = 3.dp, end = 11.dp, bottom = 5.dp)
                    )
                }
            }
        }

        // weight(1f) gives this column whatever height is left after the 75% top area.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both children sit at the bottom edge, the button placed above the login text.
            ContinueButton(R.string.onboarding_welcome4_button, onClick = onContinueClick)

            // The padding comes before throttledClickable in the chain, so the padded margins are
            // not part of the touch area.
            Text(
                text = stringResource(R.string.onboarding_welcome4_login),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
                    .padding(top = 20.dp, bottom = 2.dp)
                    .throttledClickable(onLoginClick),
                textAlign = TextAlign.Center,
                style = linkTextStyle(),
            )
        }
    }
}

@Composable
fun WelcomeScreen() {
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.getGray())
    ) {
        // Children of this Box stack in order, so the strips draw over the gray fill and the
        // gradient box draws over the strips.
        Box(
            modifier = Modifier.fillMaxHeight(0.75f).fillMaxWidth().background(AppColors.getGray())
        ) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.getGray())) {
            }
            StripsColumn()
            Box(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxHeight(0.66f)
            ) {
                // Fades the lower two thirds of the strips into the gray background.
                Box(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, AppColors.getGray())
                            )
                        )
                )
            }
        }
        Box(
            modifier = Modifier.weight(1f).background(AppColors.getGray()),
            contentAlignment = Alignment.BottomCenter
        ) {
        }
    }
}
