/*
 * Renders the square result area of the brush-result screen and chooses its content from
 * makePhotoState. In the DONE state a bordered card shows the media through
 * MediaPreview.showMedia, or shows ImageResultPreview of fallbackUri when uri is null. When
 * showWatermark is false, that card also overlays a watermark at the center end and a logo at the
 * bottom. In the TAKE state the box hosts the camera through Show, or, when showCameraPreview is
 * false, a tappable card with the camera-permission prompt that calls onCameraTap. Any other state
 * previews fallbackUri at the aspect ratio given by imageWeight.
 */
package gartevo.sketchar.brushresult.ui

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.selectgallery.camera.Camera3Helper
import gartevo.sketchar.shared.ui.Show
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.shared.ui.getTextP3mediumThemed

@Composable
fun mediaPreview(
    mediaType: String,
    uri: Uri?,
    fallbackUri: Uri?,
    isVideo: Boolean,
    previewWeight: Float,
    imageWeight: Float,
    onToggleVideoMode: (Boolean) -> Unit,
    showWatermark: Boolean = false,
    camera: Camera3Helper? = null,
    makePhotoState: MakePhotoState,
    /** When false, shows a tap surface instead of the live camera preview. */
    showCameraPreview: Boolean = true,
    onCameraTap: () -> Unit = {},
) {
    // DONE is checked first, and every other state falls to the else branch, where TAKE is handled
    // separately.
    if (makePhotoState == MakePhotoState.DONE) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // aspectRatio(1f, true) makes the card square, with its side taken from the full width
            // minus the 12 dp side padding. The border uses the same 12 dp corner shape as the
            // clip, so its outline follows the rounded content.
            Box(
                modifier = Modifier.fillMaxWidth()
                                   .padding(horizontal = 12.dp)
                                   .padding(top = 12.dp)
                                   .aspectRatio(1f, true)
                                   .background(NavContentLocals.currentNavLocal.cardBackground)
                                   .clip(RoundedCornerShape(12.dp))
                                   .border(1.dp, NavContentLocals.currentNavLocal.cardBorder, RoundedCornerShape(12.dp)),
            ) {
                // A non-null uri is passed to showMedia together with fallbackUri and the
                // video-toggle callback. Without a uri, only fallbackUri is previewed, so isVideo
                // and onToggleVideoMode are not used in that case.
                if (uri != null) {
                    MediaPreview.showMedia(uri, fallbackUri, isVideo, onToggleVideoMode)
                } else {
                    ImageResultPreview(fallbackUri)
                }
                // The overlays come after the media inside the same Box, so they are drawn on top
                // of it. The watermark call receives showWatermark, which is always false inside
                // this branch.
                if (!showWatermark)
                    {
                        Box (Modifier.align(Alignment.CenterEnd))
                        {
                            gartevo.sketchar.brushresult.ui.showWatermark(mediaType, showWatermark)
                        }
                        Box (Modifier.align(Alignment.BottomCenter))
                        {
                            // The 56 dp Box fixes the height of the logo slot at the bottom of the
                            // card.
                            Box (Modifier.height(56.dp))
                            {
                                showLogo(1f)
                            }
                        }
                    }
            }
        }
    } else {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // This box has no width fill, background or border, unlike the DONE card, and it stays
            // square through aspectRatio(1f, true).
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 12.dp)
                    .aspectRatio(1f, true),
            ) {
                if (makePhotoState == MakePhotoState.TAKE) {
                    // The clip rounds the camera content to 12 dp corners. The empty semantics
                    // block with mergeDescendants = false adds a node without merging the
                    // children's semantics.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(12.dp))
                            .semantics(mergeDescendants = false) { },
                    ) {
                        // showCameraPreview defaults to true. camera can be null, since it
                        // defaults to null, and it is handed to Show unchanged.
                        if (showCameraPreview) {
                            Show(Modifier.matchParentSize(), camera)
                        } else {
                            // The whole card is clickable, so a tap anywhere on it calls
                            // onCameraTap. matchParentSize keeps the card the same size as the
                            // clipped camera box.
                            Box(
                                modifier = Modifier.matchParentSize()
                                    .background(NavContentLocals.currentNavLocal.cardBackground)
                                    .clickable { onCameraTap() }
                                    .semantics(mergeDescendants = false) { },
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    stringResource(R.string.permissions_camera_tap_to_allow),
                                    modifier = Modifier.padding(horizontal = 24.dp),
                                    textAlign = TextAlign.Center,
                                    style = getTextP3mediumThemed()
                                        .copy(color = NavContentLocals.currentNavLocal.textPrimary),
                                )
                            }
                        }
                    }
                } else {
                    // The width is filled and imageWeight is used as the width-to-height ratio,
                    // with height constraints tried first. A value of 1f matches the square parent
                    // exactly.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(imageWeight, true)
                            .clip(RoundedCornerShape(12.dp)),
                    ) {
                        ImageResultPreview(fallbackUri)
                    }
                }
            }
        }
    }
}
