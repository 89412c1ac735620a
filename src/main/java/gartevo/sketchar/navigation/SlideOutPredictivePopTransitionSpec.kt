package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

// Predictive pop: same transition as a regular pop
internal val SlideOutPredictivePopTransitionSpec: AnimatedContentTransitionScope<Scene<*>>.(Int) -> ContentTransform = {
    EnterTransition.None togetherWith slideOutHorizontally(
        animationSpec = tween(380, easing = FastOutSlowInEasing),
        targetOffsetX = { it }
    )
}
