/*
 * Shows a full-screen breathing prompt: a cropped background image, two circles that pulse in
 * opposite phase, and a string resource centered beneath them. One infinite transition drives four
 * values, a color and a height for each circle. All four use the same one-second linear tween,
 * which reverses on each repeat, so the circles stay locked together. The heights are Dp values
 * animated through the radius converter classes. Each Canvas draws a circle sized to its own
 * bounds.
 */
package gartevo.sketchar.brush.zendraws.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP2mediumWhite

@Preview
@Composable
fun FewBreath() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is drawn before the column, so it sits underneath it and fills the Box after
        // cropping to its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.breaths_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // This one transition owns all four animations, so they start together and advance on
            // the same clock.
            val infiniteTransition = rememberInfiniteTransition(label = "psss")

            // Fades from opaque white to half-transparent white (alpha 0x80) over 1000 ms. Reverse
            // mode then plays it back to opaque, and the cycle repeats.
            val colorInnerBreath by infiniteTransition.animateColor(
                initialValue = Color.White,
                targetValue = Color(0x80FFFFFF),
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "psss"
            )

            // Height of the left Canvas, shrinking from 42 dp to 21 dp and back. The converter
            // pair carries the Dp through a one-dimensional vector. Halfway, at 500 ms, it is 31.5
            // dp.
            val radiusInnerBreath by infiniteTransition.animateValue(
                initialValue = 42.dp,
                targetValue = 21.dp,
                typeConverter = TwoWayConverter(InnerRadiusToVector.instance, InnerRadiusFromVector.instance),
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "psss"
            )

            // Mirrors the inner color: this circle starts half-transparent while the inner one is
            // opaque, so one brightens as the other dims.
            val colorOuterBreath by infiniteTransition.animateColor(
                initialValue = Color(0x80FFFFFF),
                targetValue = Color.White,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "psss"
            )
            // Grows from 21 dp to 42 dp while the inner height shrinks. Both interpolate linearly
            // over the same 1000 ms, so the two heights always sum to 63 dp.
            val radiusOuterBreath by infiniteTransition.animateValue(
                initialValue = 21.dp,
                targetValue = 42.dp,
                typeConverter = TwoWayConverter(OuterRadiusToVector.instance, OuterRadiusFromVector.instance),
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1000,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "psss"
            )

            // The two 42 dp canvases exactly fill the 84 dp width, so SpaceAround leaves no gap.
            // Vertical centering keeps each resizing circle on the row's midline.
            Row(
                modifier = Modifier
                    .height(42.dp)
                    .width(84.dp),
                horizontalArrangement = Arrangement.SpaceAround,

                verticalAlignment = Alignment.CenterVertically
            ) {
                // Width stays at 42 dp while the height animates. drawCircle with no radius uses
                // half the smaller side, so a 21 dp height gives a 10.5 dp radius and a 42 dp
                // height gives 21 dp.
                Canvas(
                    modifier = Modifier
                        .width(42.dp)
                        .height(radiusInnerBreath)
                ) {
                    drawCircle(color = colorInnerBreath)
                }
                Canvas(
                    modifier = Modifier
                        .width(42.dp)
                        .height(radiusOuterBreath),
                ) {
                    drawCircle(color = colorOuterBreath)
                }
            }
            // Sits below the circle row. The side padding keeps the centered text away from the
            // screen edges.
            Text(
                stringResource(R.string.zendraws_prestart),
                modifier = Modifier
                    .padding(start = 18.dp, top = 26.dp, end = 18.dp),
                style = textP2mediumWhite,
                textAlign = TextAlign.Center
            )
        }
    }
}
