/*
 * Describes the transition for Int content changes: new content fades in as it slides in from one
 * full width to the right, and old content fades out as it slides out the same distance to the
 * right.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * With clip set to false, SizeTransform lets content draw past its bounds while the size animates.
 */
internal val IntTransitionSpec:
    AnimatedContentTransitionScope<Int>.() -> ContentTransform =
    {
        (slideInHorizontally(initialOffsetX = IntSelectorFrom) + fadeIn())
            .togetherWith(
                slideOutHorizontally(targetOffsetX = IntSelectorTo) + fadeOut()
            ).using(SizeTransform(clip = false))
    }
