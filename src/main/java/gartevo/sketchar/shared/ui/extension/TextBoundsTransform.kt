package gartevo.sketchar.shared.ui.extension

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Rect

/**
 * Bounds of a shared text animate on an unbouncy spring whose stiffness is 500, the value of
 * SharedTransitionModifiers.SHARED_TRANSITION_DURATION.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val textBoundsTransform = BoundsTransform { _, _ ->
    spring(
        stiffness = 500f,
        dampingRatio = Spring.DampingRatioNoBouncy,
        visibilityThreshold = Rect.VisibilityThreshold
    )
}
