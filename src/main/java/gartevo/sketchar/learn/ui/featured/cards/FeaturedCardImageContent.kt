/*
 * Builds a composable lambda for a BoxWithConstraints scope that draws a cropped, full-size remote
 * image with a fallback URL, or draws nothing when the URL is null or blank.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

// Loads the image sized to the available width, when that width is known and positive
internal fun FeaturedCardImageContent(
  url: String?,
  fallbackUrl: String?
): @Composable BoxWithConstraintsScope.() -> Unit = {
  if (!url.isNullOrBlank()) {
    // A NaN or non-positive width, such as 0.dp, becomes null, so UrlImage gets no size hint
    // instead of an unusable one.
    UrlImage(
      url = url,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop,
      size = maxWidth.takeIf { !it.value.isNaN() && it > 0.dp },
      fallbackUrl = fallbackUrl
    )
  }
}
