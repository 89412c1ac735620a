/*
 * Overlays a caller-chosen drawable, centered in a full-size box, with the first reason string at
 * the top center.
 */
package gartevo.sketchar.onboarding.ui.notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
public fun AnimatedVisibilityScope.ReasonIconContent(
  drawable: Int,
) {
  Box(modifier = Modifier.fillMaxSize()) {
    // The padding is applied before align, so the padded node is what gets centered. This places
    // the image itself 5 dp below the box center, half of the 10 dp top padding.
    ResourceImage(
      resId = drawable,
      modifier = Modifier.padding(top = 10.dp).align(Alignment.Center)
    )
    // It is drawn after the image, so the text sits on top wherever they overlap. It uses the same
    // reason1 string as Reason1Content.
    Text(
      text = stringResource(R.string.onboarding_notificationsv3_reason1),
      modifier = Modifier.align(Alignment.TopCenter),
      style = getTextP4semiboldThemed()
    )
  }
}
