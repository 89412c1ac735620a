/*
 * Supplies the failure slot for a Landscapist Fresco image: when a load fails, a 50dp broken-image
 * icon is drawn in place of the picture.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.fresco.FrescoImageState
import gartevo.sketchar.R

internal object ImageLoaderFailureLambda {
  /**
   * The FrescoImageState.Failure argument is never read, so every kind of failure shows the same
   * icon.
   */
  val failure: @Composable BoxScope.(FrescoImageState.Failure) -> Unit = {
    Box(
      contentAlignment = Alignment.TopStart,
    ) {
      // align(Alignment.Center) overrides the Box's TopStart contentAlignment for this child. The
      // Box has no size modifier, so it wraps the 50dp icon unless the constraints force it
      // larger.
      Image(
        painter = painterResource(R.drawable.ic_action_broken_image),
        contentDescription = "error",
        modifier = Modifier
            .align(Alignment.Center)
            .size(50.dp),
      )
    }
  }
}
