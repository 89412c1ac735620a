/*
 * Provides three Compose "continue" buttons that share the same blue fill and white label styles
 * but differ in size, shadow and click handling. ContinueButton and ContinueButtonSmall wrap a
 * Material Button. ContinueButtonSmaller builds its own Box, clipped and clickable, with a looping
 * diagonal shine drawn on a Canvas behind its text. The two previews render the Button-based
 * variants inside a full-size Surface.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP3mediumWhite
import gartevo.sketchar.shared.ui.textP4mediumWhite

/**
 * Full-width primary button with a fixed height and a shadow. The fixed height and width come
 * first in the modifier chain, so they constrain any size the caller passes in modifier. Material
 * elevation is set to zero, so shadowRoundRect supplies the only shadow, and cornerRadius drives
 * both the shadow and the button shape.
 */
@Composable
fun ContinueButton(
        textRes: Int,
        modifier: Modifier = Modifier,
        lowercase: Boolean = false,
        cornerRadius: Dp = 28.dp,
        onClick: () -> Unit = {}
): Unit =
        Button(
                onClick = onClick,
                modifier =
                        Modifier.height(66.dp)
                                .fillMaxWidth()
                                .shadowRoundRect(
                                        Color(32, 64, 255, 150),
                                        0.dp,
                                        8.dp,
                                        cornerRadius,
                                        40.dp
                                )
                                .then(modifier),
                elevation = ButtonDefaults.elevation(0.dp),
                shape = RoundedCornerShape(cornerRadius),
                colors = ButtonDefaults.buttonColors(colorResource(R.color.sketchar_blue)),
        ) {
    // When lowercase is set, Kotlin's lowercase() converts the resolved string without using the
    // device locale.
    Text(
            if (lowercase) stringResource(textRes).lowercase() else stringResource(textRes),
            style = textP3mediumWhite
    )
}

/**
 * Takes the caller's modifier as-is, with no fixed size or custom shadow, and keeps the default
 * Material elevation.
 */
@Composable
fun ContinueButtonSmall(
        textRes: Int,
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
        cornerRadius: Dp = 28.dp
): Unit =
        Button(
                onClick = onClick,
                modifier = modifier,
                shape = RoundedCornerShape(cornerRadius),
                colors = ButtonDefaults.buttonColors(colorResource(R.color.sketchar_blue)),
        ) {
    // This variant has no lowercase option and always shows the resource text unchanged.
    Text(stringResource(textRes), style = textP4mediumWhite)
}

/**
 * Preview that shows how the full-width variant fills a 300dp-wide frame.
 */
@Preview(heightDp = 200, widthDp = 300)
@Composable
private fun ContinueButtonPreview(): Unit =
        Surface(Modifier.fillMaxSize()) { ContinueButton(textRes = R.string.lerning, onClick = {}) }

@Preview(heightDp = 200, widthDp = 300)
@Composable
private fun ContinueSmallButtonPreview(): Unit =
        Surface(Modifier.fillMaxSize()) { ContinueButtonSmall(textRes = R.string.lerning, onClick = {}) }

/**
 * Compact custom button that does not use Material Button, so its ripple, elevation and click
 * behaviour come only from its own modifiers.
 */
@Composable
fun ContinueButtonSmaller(
        textRes: Int,
        modifier: Modifier = Modifier,
        lowercase: Boolean = false,
        onContinueClick: () -> Unit
) {
    // Each cycle waits 10000 ms, then animates over 4000 ms. Restart jumps the value back to 0 so
    // the cycle repeats with the same pause.
    val shineSpec =
            infiniteRepeatable(
                    tween<Float>(4000, 10000, FastOutLinearInEasing),
                    RepeatMode.Restart
            )
    val shineOffset = remember { Animatable(0f) }
    // The key is the remembered Animatable, so the effect starts once per entry into composition.
    // The infinite animateTo suspends until the composable leaves, which cancels it.
    LaunchedEffect(shineOffset) { shineOffset.animateTo(5000f, shineSpec) }
    // With no start or end given, the gradient runs diagonally over the drawing area. It blends
    // between two whitish tints of the button blue.
    val shineBrush =
            Brush.linearGradient(
                    arrayListOf(
                            Color.White.copy(alpha = 0.67f).compositeOver(sketcharARBlueColor),
                            Color.White.copy(alpha = 0.8f).compositeOver(sketcharARBlueColor)
                    )
            )
    // The shadow is drawn before clip, so it is not cut off. Background, click handling and the
    // caller's modifier apply inside the 18dp clip.
    Box(
            Modifier.height(48.dp)
                    .shadowRoundRect(Color(32, 64, 255, 150), 0.dp, 8.dp, 28.dp, 40.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(sketcharARBlueColor)
                    .noGlitchClickable(onContinueClick)
                    .then(modifier)
    ) {
        // Diagonal highlight line that slides horizontally across the button
        Canvas(Modifier.graphicsLayer { translationX = shineOffset.value }.matchParentSize()) {
            // The line spans from (-1.5L, 1.5L) to (0, -0.5L), where L is 48dp in pixels. At
            // density 2, L is 96, giving (-144, 144) to (0, -48), which sits left of the visible
            // area until translationX moves it into the clip.
            val lineSize = 48.dp.toPx()
            // strokeWidth is in raw pixels, not dp, so the band's visual thickness changes with
            // screen density.
            drawLine(
                    shineBrush,
                    Offset(-lineSize * 3 / 2, lineSize * 3 / 2),
                    Offset(0f, -lineSize / 2),
                    strokeWidth = 80f
            )
        }
        // Text is placed after the Canvas, so it draws on top of the shine. The horizontal padding
        // keeps wrapped text away from the rounded edges.
        Text(
                if (lowercase) stringResource(textRes).lowercase() else stringResource(textRes),
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 15.dp),
                textAlign = TextAlign.Center,
                style = textP4mediumWhite
        )
    }
}
