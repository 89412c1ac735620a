/*
 * Drives the staged onboarding reveal by switching seven Compose boolean states to true in a fixed
 * order, suspending between each switch.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Shows the illustration parts one after another, 500 ms apart, ending with the continue button.
 */
public suspend fun GroupsRevealSequence(
  greenGroupVisibility: MutableState<Boolean>,
  yellowArrowVisibility: MutableState<Boolean>,
  yellowGroupVisibility: MutableState<Boolean>,
  roseArrowVisibility: MutableState<Boolean>,
  roseGroupVisibility: MutableState<Boolean>,
  greenArrowVisibility: MutableState<Boolean>,
  continueVisibility: MutableState<Boolean>,
) {
  // The leading delay means nothing appears at once, so the continue button shows after 7 × 500 =
  // 3500 ms. If the calling coroutine is cancelled, delay throws and the later states keep their
  // current values.
  delay(500L)
  greenGroupVisibility.value = true
  delay(500L)
  yellowArrowVisibility.value = true
  delay(500L)
  yellowGroupVisibility.value = true
  delay(500L)
  roseArrowVisibility.value = true
  delay(500L)
  roseGroupVisibility.value = true
  delay(500L)
  greenArrowVisibility.value = true
  delay(500L)
  continueVisibility.value = true
}
