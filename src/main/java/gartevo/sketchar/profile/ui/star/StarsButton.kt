/*
 * Renders a gold, rounded pill that shows a star icon beside a text value, with a full-size tap
 * layer over it, and supplies the modifier that animates star sprites across the pill.
 * StarsButtonContestEntry and StarsButtonProfile only choose placement and padding. The entry
 * variant also reports the icon's root position through a callback. In starShineEffect, the
 * measured size is kept in shared state. Star coroutines start only after that size is non-zero,
 * and the drawBehind pass reads each star's animation values on every frame.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import kotlin.random.Random
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.gold2
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP4medium

@Composable
fun StarsButton(
    state: String,
    modifier: Modifier,
    imageModifier: Modifier = Modifier,
    onUiEvent1: () -> Unit
) {
    // The outer Box lets the tap layer below take the Row's size. It is declared after the Row, so
    // it is placed over it.
    Box {
        // Modifier order matters here. The shine comes after the top padding, so its measured size
        // and drawing area leave out those 2dp.
        Row(
            modifier = modifier
                .shadowRoundRect(gold2, 0.dp, 0.dp, 24.dp, 20.dp)
                .height(42.dp)
                .background(color = Color.White, shape = RoundedCornerShape(24.dp))
                .border(2.dp, gold2, RoundedCornerShape(24.dp))
                .padding(top = 2.dp)
                .starShineEffect(15),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(9.dp))
            ImageLoader(R.drawable.profile_star_button, imageModifier)
            Spacer(modifier = Modifier.size(6.dp))
            Text(text = state, style = textP4medium)
            Spacer(modifier = Modifier.size(16.dp))
        }
        // matchParentSize sizes this layer to the Box, which the Row sizes, without changing the
        // Box's own measurement.
        Box(modifier = Modifier.matchParentSize()) {
            ClickArea { onUiEvent1() }
        }
    }
}

@Composable
fun BoxScope.StarsButtonContestEntry(
    state: String,
    onDestinationUpdated: (Int, Int) -> Unit,
    onUiEvent1: () -> Unit
) {
    StarsButton(
        state = state,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 8.dp, bottom = 8.dp),
        onUiEvent1 = onUiEvent1,
        imageModifier = Modifier.onGloballyPositioned {
            onDestinationUpdated(
                it.positionInRoot().x.toInt(),
                it.positionInRoot().y.toInt()
            )
        },
    )
}

@Preview
@Composable
fun StarsButtonPreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.align(Alignment.Center)) {
            StarsButton(
                state = "42",
                modifier = Modifier,
                onUiEvent1 = {}
            )
        }
    }
}

@Composable
fun StarsButtonProfile(state: String, onUiEvent1: () -> Unit) {
    StarsButton(
        state = state,
        modifier = Modifier.padding(start = 8.dp),
        onUiEvent1 = onUiEvent1
    )
}

// Draws animated star sprites behind the content once its size is known.
fun Modifier.starShineEffect(starCount: Int = 15): Modifier = composed {
    val density = LocalDensity.current.density
    // Zero means the content has not been measured yet.
    val width = remember { mutableStateOf(0.0) }
    val height = remember { mutableStateOf(0.0) }
    // A null drawable leaves the stars animating but draws nothing.
    val drawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.profile_star_4corners)
    // The list is remembered without a key, so a later starCount is ignored. Adding the index to
    // the time gives each star its own seed within one composition.
    val stars = remember {
        List(starCount) { index ->
            ParticleState(
                Random(System.currentTimeMillis() + index),
                Animatable(0f),
                Animatable(0f),
                density
            )
        }
    }
    // Writing a non-zero size triggers the recomposition that first enters this block.
    if (width.value != 0.0 && height.value != 0.0) {
        stars.forEach { star ->
            LaunchedEffect(Unit) {
                // Two child coroutines let alpha and position loop independently. Both are
                // cancelled when the effect leaves composition.
                launch {
                    while (true) {
                        star.animateAlpha()
                    }
                }
                launch {
                    while (true) {
                        star.animatePosition(width.value, height.value)
                    }
                }
            }
        }
    }
    // zIndex(100f) at the end of the chain puts the Row first in draw order among its siblings in
    // StarsButton's Box.
    this
        .onGloballyPositioned {
            width.value = it.size.width.toDouble()
            height.value = it.size.height.toDouble()
        }
        .drawBehind {
            stars.forEach { star ->
                val starSize = (star.size * density).toDouble()
                // Linear interpolation: start 10, end 50 and progress 0.25 give 20.
                val x = star.startX + (star.endX - star.startX) * star.positionAnimation.value
                val y = star.startY + (star.endY - star.startY) * star.positionAnimation.value
                // The alpha value scales the size rather than the opacity. At 0.5, a 20px star
                // becomes 10px, and an inset of 5 keeps it centred.
                val scaledSize = star.alphaAnimation.value * starSize
                val inset = (starSize - scaledSize) / 2
                if (drawable != null) {
                    val left = x + inset
                    val top = y + inset
                    // One drawable is shared by all stars, so its bounds are reset before each
                    // draw.
                    drawable.updateBounds(
                        left.toInt(),
                        top.toInt(),
                        (left + scaledSize).toInt(),
                        (top + scaledSize).toInt()
                    )
                }
                drawable?.draw(drawContext.canvas.nativeCanvas)
            }
        }
        .zIndex(100f)
}
