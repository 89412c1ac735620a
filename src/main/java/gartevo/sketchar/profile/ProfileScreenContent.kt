/*
 * Shows the profile navigation content inside a box set 20dp down from the top, with its corners
 * rounded by the window_roundness dimension.
 */
package gartevo.sketchar.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.content.ProfileNavigationContent

@Composable
fun ProfileScreenContent(navKey: Destination.Profile2, activity: ProfileActivity) {
  // Clipping comes after padding, so the rounded corners apply to the inset area and not to the
  // space above it.
  Box(
    modifier = Modifier.padding(top = 20.dp).clip(RoundedCornerShape(dimensionResource(R.dimen.window_roundness)))
  ) {
    // Keying remember on the activity keeps one handler across recompositions and builds a new one
    // only when a different activity is passed.
    ProfileNavigationContent(navKey, remember(activity) { ProfileNavEventLambda(activity) })
  }
}
