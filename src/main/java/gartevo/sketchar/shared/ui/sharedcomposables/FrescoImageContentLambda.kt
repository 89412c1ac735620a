/*
 * Draws a successful Fresco image and fades it in when a loading state was shown first. The
 * Animatable alpha is remembered per painter. It starts at 0 when sawLoading is true and at 1
 * otherwise. A LaunchedEffect keyed on the same painter animates it, and AlphaGraphicsLayerLambda
 * applies the value to the Image layer.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.skydoves.landscapist.fresco.FrescoImageState

class FrescoImageContentLambda(
    private val fitWidth: Boolean,
    private val contentScale: ContentScale,
    private val alignment: Alignment,
    private val sawLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: BoxScope,
        state: FrescoImageState.Success,
        painter: Painter,
    ) {
        val alpha = remember(painter) {
            Animatable(if (sawLoading.value) 0f else 1f)
        }

        // Runs once per painter: with sawLoading true, alpha goes from 0 to 1 over 350 ms;
        // otherwise it stays at 1 and nothing animates.
        LaunchedEffect(painter) {
            alpha.run {
                if (sawLoading.value) animateTo(
                    1f,
                    tween(350, easing = FastOutSlowInEasing),
                )
            }
        }

        // With fitWidth, the Image fills the width and FillWidth replaces the given contentScale;
        // otherwise it fills the height with contentScale.
        Image(
            painter = painter, contentDescription = null,
            modifier = (if (fitWidth) Modifier.fillMaxWidth() else Modifier.fillMaxHeight())
                .graphicsLayer(AlphaGraphicsLayerLambda(alpha)),
            alignment = alignment,
            contentScale = if (fitWidth) ContentScale.FillWidth else contentScale
        )
    }
}
