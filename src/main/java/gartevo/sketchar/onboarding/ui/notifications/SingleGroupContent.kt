/*
 * Shows one animated illustration part by passing its visibility state and drawable id to
 * AnimatedIllustrationPart.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
public fun SingleGroupContent(
  greenGroupVisibility: MutableState<Boolean>,
  drawable: Int,
) {
  AnimatedIllustrationPart(greenGroupVisibility, drawable)
}
