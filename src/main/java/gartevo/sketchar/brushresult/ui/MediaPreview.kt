/*
 * Fills its parent with a video player, a still image or nothing, choosing by the playing flag and
 * by which result URIs are present. When the video branch runs under Compose inspection mode, as
 * in IDE previews, a dimmed placeholder with an icon and a label takes the place of the player.
 * URIs are handed to the loading composables as strings.
 */
package gartevo.sketchar.brushresult.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoader
import gartevo.sketchar.shared.ui.PaywallHelper

object MediaPreview {
    @Composable
    fun showMedia(
        videoResultUri: Uri?,
        imageResultUri: Uri?,
        isVideoPlaying: Boolean,
        onToggleVideoMode: (Boolean) -> Unit,
    ) {
        // Read in each composition; true when the tree is rendered by preview tooling rather than
        // on a device.
        val isInspectionMode = LocalInspectionMode.current

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Video is shown only when playing is requested and a video URI exists. For example,
            // playing with a null video URI leaves the box empty and does not fall back to the
            // image.
            if (isVideoPlaying && videoResultUri != null) {
                if (isInspectionMode) {
                    // Static placeholder instead of the video player in inspection (preview) mode
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.7f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ResourceImage(
                                resId = R.drawable.gallery_video_preview_icon,
                                modifier = Modifier.size(80.dp),
                            )
                            Spacer(Modifier.height(16.dp))
                            Text(
                                text = "Video Preview",
                                style = PaywallHelper.getTextP4mediumThemed().copy(color = Color.White),
                            )
                        }
                    }
                } else {
                    // Fit scaling keeps the whole video visible and letterboxes it when its aspect
                    // ratio differs from the box.
                    VideoLoader(
                        url = videoResultUri.toString(),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                        onEnded = {},
                    )
                }
            } else if (!isVideoPlaying && imageResultUri != null) {
                // Reached only when not playing and an image URI exists. With both URIs null, the
                // box stays empty whatever the flag says.
                UrlImage(
                    url = imageResultUri.toString(),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
