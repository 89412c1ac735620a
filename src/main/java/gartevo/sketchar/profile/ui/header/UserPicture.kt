/*
 * Draws a user's avatar with rounded corners and, when the user is marked verified, a small badge
 * image. Both images reuse the caller's modifier.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun UserPicture(pictureUrl: String?, isVerified: Boolean?, modifier: Modifier) {
    // With no URL, the placeholder drawable is shown. The caller's modifier places and sizes it.
    ImageLoader(
        image = pictureUrl ?: R.drawable.account_empty_photo,
        modifier = modifier.clip(RoundedCornerShape(28.dp)),
        scale = ContentScale.Crop
    )
    // A null verification flag is treated like false, so no badge is drawn.
    if (isVerified == true) {
        // The 220dp top padding and 22dp size come first, and the caller's modifier is chained
        // after them.
        ImageLoader(
            image = R.drawable.verification_icon,
            modifier = Modifier.padding(top = 220.dp).size(22.dp).then(modifier),
            scale = ContentScale.Crop
        )
    }
}
