/*
 * Supplies the loading slot for a Landscapist Fresco image, showing a circular progress spinner in
 * sketcharARBlueColor while the image loads.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.skydoves.landscapist.fresco.FrescoImageState
import gartevo.sketchar.ui.sketcharARBlueColor

internal object ImageLoaderLoadingLambda {
  /**
   * fillMaxSize makes the Box span the whole image area, so the spinner sits in the middle of that
   * area. The Loading state argument is ignored.
   */
  val loading: @Composable BoxScope.(FrescoImageState.Loading) -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.TopStart,
    ) {
      // Center alignment overrides the Box's TopStart default. With no progress value passed, the
      // indicator is indeterminate.
      CircularProgressIndicator(
        modifier = Modifier.align(Alignment.Center),
        color = sketcharARBlueColor,
      )
    }
  }
}
