/*
 * Shows an artist image from a URL by handing it and the modifier to ArtistImage.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FeaturedImageContent(imageUrl: String, modifier: Modifier = Modifier) {
    ArtistImage(imageUrl = imageUrl, modifier = modifier)
}
