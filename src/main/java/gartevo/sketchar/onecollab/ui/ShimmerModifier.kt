package gartevo.sketchar.onecollab.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentLocals

// Factory for Modifier.composed: rounded placeholder with a moving gradient.
internal val ShimmerModifier: @Composable Modifier.() -> Modifier = {
    val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
    val translateAnim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer"
    )
    val colors = listOf(
        NavContentLocals.colors.fillTertiary,
        NavContentLocals.colors.fillTertiary
            .copy(alpha = NavContentLocals.colors.fillTertiary.alpha * 3f),
        NavContentLocals.colors.fillTertiary
    )
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset.Zero,
        end = Offset(translateAnim, translateAnim)
    )
    this
        .clip(RoundedCornerShape(20.dp))
        .background(NavContentLocals.colors.backgroundPrimary)
        .background(brush = brush)
}

/** The shimmer placeholder as a modifier (as GridContentBuilder applies it). */
fun Modifier.shimmerEffect(): Modifier = composed(factory = ShimmerModifier)

/** Same placeholder under the name the learn skeletons use. */
fun Modifier.shimmer(): Modifier = shimmerEffect()
