/*
 * Draws the feedback step of onboarding and its backdrop. FeedBackPage emits the shared text page
 * with its continue action, then a quote image above a text block that is revealed as an
 * Animatable runs from 1 to 0. The block's draw step clips away a top share of its height equal to
 * that value and writes the matching pixel amount into an int state. Its offset step reads that
 * state to shift the block up. FeedBackBackground draws a cropped image picked by version, then a
 * full-size column that fades from transparent to black and stays black below.
 */
package gartevo.sketchar.onboarding.ui.feedback

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.getTextP4mediumGray5
import gartevo.sketchar.shared.ui.getTextP7mediumThemed
import kotlin.math.roundToInt

@Composable
fun FeedBackPage(
    onNextClick: () -> Unit
) {
    OnboardingTextPage(
        onContinue = onNextClick,
    )
    // At 1 the clip starts at the block's full height, so nothing shows; at 0 nothing is clipped
    // or shifted. LaunchedEffect(Unit) starts the 1500 ms linear run once, when the page enters
    // composition.
    val imageLocationAnimated = remember { Animatable(1f) }
    LaunchedEffect(Unit){
        imageLocationAnimated.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 1500,
                delayMillis = 0,
                easing = LinearEasing
            )
        )
    }
    // Starts at 0, so the block is placed unshifted until the first draw pass sets it. Placement
    // reads it again whenever it changes.
    val imageOffset = remember {
        mutableIntStateOf(0)
    }
    // Emitted as a sibling of OnboardingTextPage, so the caller's layout decides how the two
    // overlap; this column takes 75% of the available height.
    Column(
        modifier = Modifier
            .fillMaxHeight(0.75f)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResourceImage(resId = R.drawable.onboarding_feedback_quotes)
        Column(
            modifier = Modifier
                // Reveals the content from the bottom while moving it up by the hidden part
                .drawWithContent {
                    // Example: with a 200 px block and value 0.25, clipping starts 50 px down, and
                    // the next line stores 50, so the offset moves the block 50 px up.
                    val startAt = imageLocationAnimated.value*size.height
                    clipRect(top = startAt) {
                        imageOffset.intValue = (size.height*imageLocationAnimated.value).roundToInt()
                        this@drawWithContent.drawContent()
                    }
                }
                .offset {
                    IntOffset(0, -imageOffset.intValue)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.onboarding_feedback_text),
                style = getTextP7mediumThemed()
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.onboarding_feedback_author),
                style = getTextP4mediumGray5()
            )
        }
    }
}

@Composable
fun FeedBackBackground(
    version: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Version 2 picks the v2 image; any other value falls back to the default one. The fixed
        // width-to-height ratio plus cropping keeps the image height tied to the screen width.
        ResourceImage(
            resId = if (version == 2) R.drawable.onboarding_feedback_bg_v2 else R.drawable.onboarding_feedback_bg,
            modifier = Modifier.aspectRatio(0.6157f).fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the same 0.6157 ratio as the image so the gradient spans exactly the image height
        // and ends fully black at its bottom edge.
        Box(
            modifier = Modifier
                .aspectRatio(0.6157f)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.Black,
                        )
                    )
                )
        ) {}
        // weight(1f) takes whatever height remains below the gradient, so everything under the
        // image is solid black.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.Black, RectangleShape)
        ) {}
    }
}
