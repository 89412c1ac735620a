/*
 * Shows the second reason line centered in a full-size box and records the text's measured width
 * in remembered state through Text3WidthCapture.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.onGloballyPositioned
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed

@Composable
public fun AnimatedVisibilityScope.Reason2Content() {
  Box(modifier = Modifier.fillMaxSize()) {
    // Remembered so the value survives recomposition. It starts at 0 until the first layout pass
    // reports a size, and nothing in this function reads it.
    val text3Width: MutableIntState = remember {
      mutableIntStateOf(0)
    }
    Text(
      text = stringResource(R.string.onboarding_notificationsv3_reason2),
      modifier = Modifier.align(Alignment.Center).onGloballyPositioned(
          Text3WidthCapture(text3Width)
      ),
      style = getTextP4semiboldThemed()
    )
  }
}
