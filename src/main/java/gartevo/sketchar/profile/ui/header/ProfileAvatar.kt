/*
 * Shows a profile avatar in one of two ways, chosen by whether the url has visible text. A null,
 * empty or whitespace-only url gives a bordered circle with a placeholder icon. Any other url is
 * loaded through UrlImage. In both branches the caller's modifier sets size and placement, and
 * only the clipping shape differs.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

@Composable
fun ProfileAvatar(
    url: String?,
    modifier: Modifier
) {
    // For example, a url of " " counts as blank here, so it gets the placeholder rather than a
    // load attempt.
    if (url.isNullOrBlank()) {
        // The border is drawn with the same CircleShape as the clip, so the outline follows the
        // clipped edge.
        Box(
            modifier = modifier
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = NavContentLocals.currentNavLocal.separator,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 0.5f fraction makes the icon fill half of the circle's width and height, and the
            // box centres it.
            Image(
                painter = painterResource(R.drawable.tab_header_empty_photo),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.5f)
            )
        }
    } else {
        // The rounded-corner clip replaces the circle used by the placeholder, and Crop fills the
        // area without letterboxing.
        UrlImage(
            url = url,
            modifier = modifier.clip(RoundedCornerShape(28.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
