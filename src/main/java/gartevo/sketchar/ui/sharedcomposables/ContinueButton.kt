/*
 * Defines three rounded buttons filled with the sketchar blue, with a preview for the largest and
 * the smallest. ContinueButton is a full-width, 66dp-tall Material Button with a custom blue
 * shadow. ContinueButtonSmall is a Material Button sized only by the caller's modifier.
 * ContinueButtonSmaller is a 48dp Box that takes clicks through noGlitchClickable and draws a
 * highlight stripe, moved by an animation that repeats forever. Each label is read from a string
 * resource and can be lowercased with Locale.ROOT.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import java.util.Locale

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3mediumWhite
import gartevo.sketchar.ui.textP4mediumWhite
import gartevo.sketchar.ui.extension.shadowRoundRect

@Composable
fun ContinueButton(
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
    isLowerCase: Boolean = false,
    roundedCornerShape: Dp = 28.dp,
    onClick: () -> Unit = {},
) {
    val knPOnboardingButtonShape = RoundedCornerShape(CornerSize(roundedCornerShape))
    // Resting elevation is zero, so at rest the visible shadow is the one drawn by
    // shadowRoundRect.
    val knPOnboardingButtonElevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
    )
    // The caller's modifier is chained after the fixed 66dp height and full width, so any size it
    // sets is bounded by those constraints. The shadow colour's alpha of 150 is about 0.59
    // opacity.
    val knPOnboardingButtonModifier = Modifier
        .height(66.dp)
        .fillMaxWidth()
        .shadowRoundRect(Color(32, 64, 255, 150), 0.dp, 8.dp, roundedCornerShape, 40.dp)
        .then(modifier)

    val knPOnboardingButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.sketchar_blue),
    )

    Button(
        onClick = onClick,
        modifier = knPOnboardingButtonModifier,
        shape = knPOnboardingButtonShape,
        elevation = knPOnboardingButtonElevation,
        colors = knPOnboardingButtonColors,
    ) {
        // Locale.ROOT keeps lowercasing the same on every device, so "CONTINUE" always becomes
        // "continue" whatever the user's locale.
        Text(
            text = if (isLowerCase) stringResource(labelRes).lowercase(Locale.ROOT) else stringResource(
                labelRes),
            style = textP3mediumWhite
        )
    }
}

@Composable
@Preview(heightDp = 200, widthDp = 300)
private fun ContinueButtonPreview() {
    Surface(Modifier.fillMaxSize()) {
        ContinueButton(labelRes = R.string.app_name)
    }
}

@Composable
fun ContinueButtonSmall(
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    roundedCornerShape: Dp = 28.dp,
) {
    val knPOnboardingButtonShape = RoundedCornerShape(CornerSize(roundedCornerShape))
    val knPOnboardingButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.sketchar_blue),
    )

    // Unlike ContinueButton, this one adds no fixed size, shadow or elevation override; layout
    // comes entirely from the caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = knPOnboardingButtonShape,
        colors = knPOnboardingButtonColors,
    ) {
        Text(
            text = stringResource(labelRes),
            style = textP4mediumWhite
        )
    }
}

/**
 * Built from a Box rather than a Material Button, and its label is centred with explicit padding.
 */
@Composable
fun ContinueButtonSmaller(
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
    isLowerCase: Boolean = false,
    onContinueClick: () -> Unit,
) {
    // The Animatable is remembered so its value survives recomposition, and the LaunchedEffect
    // keyed on that same instance starts the loop once.
    val linearAnimation = remember {
        Animatable(0f)
    }
    LaunchedEffect(key1 = linearAnimation) {
        // Each cycle waits 10,000 ms, then moves from 0 to 5000 pixels over 4,000 ms with
        // FastOutLinearIn easing, and Restart snaps back to 0. One full cycle takes 14 seconds.
        linearAnimation.animateTo(
            50 * 100f, infiniteRepeatable(
                animation = tween(40 * 100, 100 * 100, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    }

    // Two white tints composited over the brand blue give a lighter, nearly opaque stripe colour.
    val brush = Brush.linearGradient(
        listOf(
            Color.White.copy(alpha = .67f).compositeOver(sketcharARBlueColor),
            Color.White.copy(alpha = .8f).compositeOver(sketcharARBlueColor),
        )
    )
    // The clip comes before the background, so the background and the sliding stripe are both cut
    // to the 18dp rounded shape.
    Box(
        modifier = Modifier
            .height(48.dp)
            .shadowRoundRect(Color(32, 64, 255, 150), 0.dp, 8.dp, 28.dp, 40.dp)
            .clip(RoundedCornerShape(CornerSize(18.dp)))
            .background(sketcharARBlueColor)
            .noGlitchClickable(onContinueClick)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Diagonal highlight stripe that slides across the button
        Canvas(modifier = Modifier
            .graphicsLayer {
                // The value is read inside the graphicsLayer block, so each frame updates only the
                // layer's translation and does not recompose the Canvas.
                translationX = linearAnimation.value
            }) {
            // With a 48dp height, the line runs from (-72dp, 72dp) to (0, -24dp). The part inside
            // the box's height lies between x = -54dp and x = -24dp, left of the box, until the
            // translation moves it across. The stroke width is 80 pixels, not dp.
            drawLine(
                brush = brush,
                start = Offset(-(48.dp.toPx() * 3f / 2f), 48.dp.toPx() * 3f / 2f),
                end = Offset(0f, -48.dp.toPx() / 2f),
                strokeWidth = 80f
            )
        }
        // The extra 2dp of bottom padding lifts the centred label slightly above the true centre.
        Text(
            text = if (isLowerCase) stringResource(labelRes).lowercase(Locale.ROOT) else stringResource(
                labelRes),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 15.dp)
                .padding(bottom = 2.dp),
            style = textP4mediumWhite,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
@Preview(heightDp = 200, widthDp = 300)
private fun ContinueSmallButtonPreview() {
    Surface(Modifier.fillMaxSize()) {
        // onContinueClick has no default value here, so the preview has to pass an empty lambda.
        ContinueButtonSmaller(labelRes = R.string.app_name, onContinueClick = {})
    }
}
