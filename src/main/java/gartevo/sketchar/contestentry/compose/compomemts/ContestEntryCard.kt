/*
 * Fills the card with either a video or an image, chosen by isVideoMode, inside a Box that is
 * rotated and mirrored as one layer. When the media type starts with AR or BR, the watermark is
 * considered. It is drawn only if PurchaseState reports nothing bought and the user id stored in
 * Hawk equals the entry's authorId. The purchase flow is collected only when the prefix matches,
 * so the card recomposes on purchase changes only in that case.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.PurchaseState
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoader
import gartevo.sketchar.shared.ui.sharedcomposables.WatermarkOverlay

/**
 * Renders the central media body of the contest card: either the video or the image,
 * plus an optional watermark overlay (when the current user is the author of an
 * AR/BR entry and nothing has been bought).
 */
@Composable
fun ContestEntryCard(
    uiState: ContestEntryUiState,
    modifier: Modifier = Modifier,
) {
    // The transform applies to every child, watermark included. A scale of -1 mirrors along that
    // axis. For example, flipHorizontal with a rotation of 90 turns the mirrored media a quarter
    // turn.
    Box(modifier = modifier.fillMaxWidth().graphicsLayer(
        rotationZ = uiState.rotation,
        scaleX = if (uiState.flipHorizontal) -1f else 1f,
        scaleY = if (uiState.flipVertical) -1f else 1f,
    )) {
        // The property is copied to a local so that the null check below smart-casts it for
        // VideoLoader.
        val videoUrl = uiState.videoUrl
        // In video mode with a null videoUrl, neither the video nor the image is drawn.
        if (videoUrl != null && uiState.isVideoMode) {
            VideoLoader(
                url = videoUrl,
                modifier = Modifier.fillMaxWidth().background(NavContentColors.black, RectangleShape),
                playbackSpeed = uiState.playbackSpeed.toFloat(),
                contentScale = ContentScale.Fit,
                backgroundColor = NavContentColors.black,
            )
        }

        // The image is drawn in every non-video mode. A null imageUrl is passed as an empty
        // string.
        if (!uiState.isVideoMode) {
            UrlImage(
                url = uiState.imageUrl ?: "",
                modifier = Modifier.fillMaxWidth().zIndex(1f),
                contentScale = ContentScale.Fit,
            )
        }

        // Watermark on the author's AR/BR entry while nothing is bought.
        val mediaType = uiState.mediaType
        // The prefix check is case-sensitive, and the short-circuit means collectAsState is called
        // only for AR or BR entries.
        if ((mediaType.startsWith("AR") || mediaType.startsWith("BR")) &&
            !PurchaseState.boughtState.collectAsState().value
        ) {
            // Falls back to -1L when no id is stored. For example, a stored 42 against an authorId
            // of 42 passes the check below.
            val userId: Long? = Hawk.get("extra_user_id", -1L)
            if (userId == uiState.authorId) {
                // The watermark is anchored to the vertical centre of the card's end edge.
                WatermarkOverlay.drawWatermark(
                    mediaType = mediaType,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
        }
    }
}
