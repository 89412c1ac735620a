/*
 * Builds a region label map from the stencil and stores it on the controller. It logs the region
 * count and the build time.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.RegionLabelMap

internal fun StencilFillTask(stencil: Bitmap, canvasW: Int, canvasH: Int, controller: BucketFillController) {
    val t0 = System.currentTimeMillis()
    val labelMap = try {
        RegionLabelMap.create(canvasW, canvasH, stencil)
    } finally {
        // Runs even if create throws, so the pending flag never stays set and fill tasks stop
        // waiting.
        controller.clearStencilPending()
    }
    // A null map leaves stencilRegions unchanged and logs nothing.
    if (labelMap != null) {
        controller.stencilRegions = labelMap
        val regions = labelMap.numRegions
        val ms = System.currentTimeMillis() - t0
        ComposeHelpers.logAppended(
            "ms", "BucketFill",
            StringBuilder("разметка ").append(canvasW).append("x").append(canvasH).append(": ")
                .append(regions).append(" областей за ").append(ms),
        )
    }
}
