/*
 * Shows the third reason line centered in a box filling the available width and height, and stores
 * the text's measured width in remembered state through Text2WidthCapture.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
public fun AnimatedVisibilityScope.Reason3Content() {
  // Chaining fillMaxWidth and fillMaxHeight gives the same full-size box that fillMaxSize gives in
  // the other reason contents.
  Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
    // Remembered across recompositions and 0 until layout first reports a size. This function
    // never reads the value back.
    val text2Width: MutableIntState = remember {
      mutableIntStateOf(0)
    }
    Text(
      text = stringResource(R.string.onboarding_notificationsv3_reason3),
      modifier = Modifier.align(Alignment.Center).onGloballyPositioned(
          Text2WidthCapture(text2Width)
      ),
      style = getTextP4semiboldThemed()
    )
  }
}
