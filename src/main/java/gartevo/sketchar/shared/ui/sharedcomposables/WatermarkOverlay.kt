/*
 * Draws a watermark image inside a box that takes the caller's modifier, choosing the drawable
 * from the prefix of the media type.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.R

object WatermarkOverlay {

    @JvmStatic
    @Composable
    fun drawWatermark(mediaType: String, modifier: Modifier = Modifier) {
        Box(modifier = modifier) {
            // The prefixes are case-sensitive and checked in order; a type starting with neither
            // "AR" nor "BR" leaves the box empty.
            if (mediaType.startsWith("AR")) {
                Image(painter = painterResource(R.drawable.watermark), contentDescription = null)
            }else if (mediaType.startsWith("BR")) {
                Image(painter = painterResource(R.drawable.brush_timelapse_watermark), contentDescription = null)
            }
        }
    }
}
