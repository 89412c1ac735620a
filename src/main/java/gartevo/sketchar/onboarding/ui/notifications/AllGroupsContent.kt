/*
 * Renders the complete notifications illustration by handing all three group visibility states
 * unchanged to NotificationsIllustration.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
public fun AllGroupsContent(
  greenGroupVisibility: MutableState<Boolean>,
  roseGroupVisibility: MutableState<Boolean>,
  yellowGroupVisibility: MutableState<Boolean>,
) {
  // Arguments keep this function's green, rose, yellow parameter order.
  NotificationsIllustration(greenGroupVisibility, roseGroupVisibility, yellowGroupVisibility)
}
