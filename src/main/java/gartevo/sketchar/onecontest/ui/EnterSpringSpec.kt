package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spring used for Dp values animated along an enter/exit transition
val EntryClick: @Composable Transition.Segment<EnterExitState>.() -> FiniteAnimationSpec<Dp> = {
    spring(visibilityThreshold = 0.4.dp)
}
