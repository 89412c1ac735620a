/*
 * Computes a graphics-layer transform that shifts and fades one pager page by its distance from
 * the current scroll position. Each instance reads the shared PagerState together with its own
 * page index.
 */
package gartevo.sketchar.onboarding.ui.lessons

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.math.abs

class LessonPageTransform(
    private val pagerState: PagerState,
    private val page: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.apply {
            // The value is positive once the pager has moved past this page. For example,
            // currentPage 3, page 2 and fraction 0.2 give 1.2.
            val pageOffset = (
                    (pagerState.currentPage - page) + pagerState
                        .currentPageOffsetFraction
                    )
            val offsetTextFactor = -1
            val offsetX = pageOffset > 0
            // Pages behind move left by up to 105 px, since the sign is -1. Pages ahead move
            // right, capped at 90 by min. For example, offset -1 gives 105 capped to 90.
            translationX = (Math.min(
                (105f* (FastOutLinearInEasing.transform(
                    abs(pageOffset)
                ))) * offsetTextFactor.times(if (offsetX) 1 else -1),
                90f
            ))
            transformOrigin = TransformOrigin(
                pivotFractionX = if (pageOffset >= 0) 1f else 0f,
                pivotFractionY = .5f
            )
            // Pages ahead stay opaque. Pages behind start to fade past half a page: 0.75 gives 0.5
            // and 1 gives 0.
            alpha = if (pageOffset < 0f) {
                1f
            } else if (abs(pageOffset) < .5f) {
                1f
            } else {
                1f - abs(pageOffset - .5f) * 2f
            }
        }
    }
}
