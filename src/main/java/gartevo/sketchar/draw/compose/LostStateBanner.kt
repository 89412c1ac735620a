/*
 * Renders a full-width banner of camera error content that fades in and out based on the hint
 * message state.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.draw.state.HintMessageState

/**
 * Shows the banner while the hint state is visible and of type "lost".
 */
@Composable
fun showBanner(state: HintMessageState) {

  val shouldShow = state.visibility && state.type == "lost"

  // AnimatedVisibility keeps the content composed until the fade-out ends, so hiding is gradual
  // rather than instant.
  return AnimatedVisibility(
    visible = shouldShow,
    modifier = Modifier.fillMaxWidth(),
    enter = fadeIn(),
    exit = fadeOut(),
    content = { CameraErrorContent() }
  )

}
