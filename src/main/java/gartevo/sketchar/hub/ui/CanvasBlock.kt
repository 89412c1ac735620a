/*
 * Builds a rounded card for starting a new drawing: a dotted grid background, a title, a white
 * page placeholder and a pulsing round button in the center. BigCrossedButton runs two looping
 * Animatables from LaunchedEffect, and each one grows and fades a translucent circle behind a
 * solid shadowed circle and icon. CanvasBlock saves its measured width in state from onPlaced, and
 * drawBehind reads that width to space the grid dots. The block's onClick is passed only to
 * ClickArea, which is declared last and so sits above the other children.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import gartevo.sketchar.shared.ui.ClickArea
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

import gartevo.sketchar.R
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.sketcharARBlueColorTr
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.extension.shadowCircle

/**
 * Pulsing circular button that is 60x71 dp with 8 dp of top padding; taps go to onClick with no
 * ripple because indication is null.
 */
@Composable
fun BigCrossedButton(
    modifier: Modifier,
    onClick: () -> Unit
) {

    // In tween the 400 is the duration and the 10000 is a delay in ms, so each loop waits 10 s at
    // 0, grows for 400 ms, then Restart jumps back to 0.
    val scaleSpec1 = infiniteRepeatable<Float>(
        tween(
            400,10000,easing= FastOutLinearInEasing
        ),
        RepeatMode.Restart
    )

    val scaleSpec2 = infiniteRepeatable<Float>(
        tween(
            400,10000,easing= FastOutLinearInEasing
        ),
        RepeatMode.Restart
    )


    // The Animatables are remembered so recomposition keeps their progress; they are also the
    // LaunchedEffect keys, so each loop starts only once.
    val scale1 = remember {
        Animatable(0f)
    }

    val scale2 = remember {
        Animatable(0f)
    }


    LaunchedEffect(scale1) {
        scale1.animateTo(1f, scaleSpec1)
    }
    // The second pulse starts slightly later than the first
    LaunchedEffect(scale2){
        delay(200)
        scale2.animateTo(1f, scaleSpec2)
    }


    Box(contentAlignment = Alignment.TopCenter, modifier = Modifier
        .width(60.dp)
        .height(71.dp)
        .padding(top = 8.dp)
        .then(modifier)
        .clickable(
            interactionSource = remember {
                MutableInteractionSource()
            },
            indication = null,
            onClick = onClick
        )
    ) {

        Canvas(modifier = Modifier
            .size(45.dp)
            .graphicsLayer {
                // The ring scales 1x to 2x as it fades, e.g. value 0 gives scale 1 and alpha 0.5,
                // 0.5 gives 1.5 and 0.25, and 1 gives 2 and fully transparent.
                scaleX = 1f + scale1.value
                scaleY = 1f + scale1.value
                alpha = (1f - scale1.value) / 2f
            }, onDraw = {
            drawCircle(sketcharARBlueColorTr)
        })

        Canvas(modifier = Modifier
            .size(45.dp)
            .graphicsLayer {
                scaleX = 1f + scale2.value
                scaleY = 1f + scale2.value
                alpha = (1f - scale2.value) / 2f
            }, onDraw = {
            drawCircle(sketcharARBlueColorTr)
        })


        // The solid circle and its shadow are drawn after both pulse rings, so the rings show only
        // where they grow past it.
        Canvas(modifier = Modifier
            .size(45.dp)
            .shadowCircle(
                sketcharARBlueColorTr,
                24.dp,
                28.dp,
                24.dp,
                20.dp,
            ), onDraw = {
            drawCircle(sketcharARBlueColor)
        })

        Image(
            painter = painterResource(id = R.drawable.x_white),
            contentDescription = "",
            modifier = Modifier
                .size(45.dp)
                .padding(12.dp)
                .rotate(45f)
        )
    }

}

@Composable
fun CanvasBlock(modifier: Modifier, onClick: () -> Unit) {

    // Holds the width in pixels and stays 0 until the first placement, so the first draw uses
    // offset 0 and stacks every dot at the origin.
    var size by remember {
        mutableStateOf(0)
    }

    Box(modifier = modifier
        .onPlaced {
            size = it.size.width
        }
        .background(
            Color(0xFFE6E5E5),
            RoundedCornerShape(24.dp)
        )
        .drawBehind {
            // Dot grid: 14 columns sized from the measured width, 20 rows
            val offset = size / 14

            // Integer division sets the spacing; a 280 px width gives offset 20 and dots at x
            // 10..270 and y 10..390, while a 290 px width still gives 20 and leaves 10 px unused
            // on the right.
            repeat(14) { x ->
                repeat(20) { y ->
                    drawCircle(Color(0x331C47FF), 1f, Offset((offset * x + offset / 2).toFloat(), (offset * y + offset / 2).toFloat()))
                }
            }
        }, contentAlignment = Alignment.TopStart) {

        Text(
            text = stringResource(R.string.main_create_drawing),
            modifier = Modifier.padding(start = 18.dp, top = 18.dp),
            style = textP4medium
        )

        // The placeholder is 87 dp wide, and aspect ratio 0.7687 makes it about 113 dp tall.
        Box(
            modifier = Modifier
                .background(Color.White)
                .width(87.dp)
                .aspectRatio(0.7687f)
                .align(Alignment.Center)
        )

        BigCrossedButton(
            modifier = Modifier.align(Alignment.Center),
        ) {

        }

        ClickArea(onProCLicked = onClick)

    }

}
