/*
 * Displays the first reason line pinned to the top center of a box that fills the available space.
 * Its AnimatedVisibilityScope receiver lets it serve as AnimatedVisibility content, which is how
 * NotificationsComposableSingletons.reason1Text uses it.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed

@Composable
public fun AnimatedVisibilityScope.Reason1Content() {
  Box(modifier = Modifier.fillMaxSize()) {
    Text(
      text = stringResource(R.string.onboarding_notificationsv3_reason1),
      modifier = Modifier.align(Alignment.TopCenter),
      style = getTextP4semiboldThemed()
    )
  }
}
