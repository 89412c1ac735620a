/*
 * Picks a watermark image from the media type, for media that has not been bought.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun showWatermark(mediaType: String, bought: Boolean = false) {
    // Purchased media is shown without a watermark
    if (!bought) {
        // BR is tested first, so a type holding both, such as "BR_AR", gets the brush watermark,
        // and a type with neither draws nothing.
        if (mediaType.contains("BR")) {
            ResourceImage(resId = R.drawable.brush_timelapse_watermark)
        } else if (mediaType.contains("AR")) {
            ResourceImage(resId = R.drawable.watermark)
        }
    }
}
