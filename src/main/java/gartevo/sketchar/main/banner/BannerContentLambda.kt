/*
 * Builds the composable body of a small banner and picks its background from three sources in
 * order: the bitmap held in BannerController.smallBannerBackground, then the state's
 * backgroundImageUrl drawn through ImageContent, then a plain gray box. The bitmap is read with
 * collectAsState, so the lambda recomposes when that flow gets a value and switches from the URL
 * image or gray box to the bitmap.
 */
package gartevo.sketchar.main.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import gartevo.sketchar.R
import gartevo.sketchar.main.banner.state.LimitedOfferBannerState
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Returns a lambda rather than composing directly, so callers can hand it on as a content slot;
 * onClick is attached to both image branches but not to the gray box.
 */
internal fun bannerContentLambda(
    onClick: () -> Unit,
    state: LimitedOfferBannerState?
): @Composable () -> Unit = {
    val bitmap = BannerController.smallBannerBackground.collectAsState().value

    if (bitmap != null) {
        // Crop with Center alignment fills the full width and trims any overflow evenly on both
        // sides, and clicks pass through throttledClickable.
        Image(
            bitmap,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    } else {
        // ✅ load the state's image or fallback to local resource
        state?.backgroundImageUrl?.let {
            ImageContent(
                data = state?.backgroundImageUrl ?: R.drawable.limited_offer_banner_small_bg,
                modifier = Modifier,
                onClick = onClick,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
        } ?: run {
            // ✅ fallback when both are missing
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.Gray,
                        shape = RectangleShape
                    )
            )
        }
    }
}
