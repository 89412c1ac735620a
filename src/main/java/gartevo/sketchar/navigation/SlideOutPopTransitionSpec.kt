package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene

// Pop: no enter animation, the old scene slides out horizontally
internal val SlideOutPopTransitionSpec: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = {
    EnterTransition.None togetherWith slideOutHorizontally(
        animationSpec = tween(380, easing = FastOutSlowInEasing),
        targetOffsetX = { it }
    )
}
