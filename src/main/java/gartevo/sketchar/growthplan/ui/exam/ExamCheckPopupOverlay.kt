/*
 * Defines a composable lambda, run in an animated visibility scope, that fills its whole area with
 * an empty 20%-opacity black box to dim what lies beneath.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

val ExamCheckPopupOverlay:@Composable AnimatedVisibilityScope.() -> Unit = {
  Box(
    modifier = Modifier.fillMaxSize()
      .background(Color.Black.copy(alpha = 0.2f))
  ){

  }
}
