/*
 * Describes the transition for URL content changes: incoming content slides in from the right
 * while fading in, and outgoing content slides out to the right while fading out.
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
 * Both offsets equal the full content width, so a 300px-wide image starts at x = 300 and leaves
 * toward x = 300.
 */
internal val UrlTransitionSpec:
    AnimatedContentTransitionScope<String>.() -> ContentTransform =
    {
        (slideInHorizontally(initialOffsetX = EnterSlideOffset) + fadeIn())
            .togetherWith(
                slideOutHorizontally(targetOffsetX = ExitSlideOffset) + fadeOut()
            ).using(SizeTransform(clip = false))
    }
