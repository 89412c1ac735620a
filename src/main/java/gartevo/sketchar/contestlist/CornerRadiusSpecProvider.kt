/*
 * Supplies the animation spec for a Dp value animated over an enter/exit transition. It returns
 * the same spring for every segment, with a visibility threshold of 0.4 dp, and never looks at the
 * segment it is given.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

object CornerRadiusSpecProvider : Function3<Transition.Segment<EnterExitState>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(segment: Transition.Segment<EnterExitState>, composer: Composer, changed: Int): FiniteAnimationSpec<Dp> {
        composer.startReplaceGroup(-1953972046)
        val spec = spring(visibilityThreshold = Dp(0.4f))
        composer.endReplaceGroup()
        return spec
    }
}
