/*
 * Implements each of these MagicWandCallback methods as a no-op, so it can stand wherever the
 * interface is required but progress, contours, brush results and named requests should be
 * ignored.
 */
package gartevo.sketchar.growthplan.step2.task2

import android.graphics.Bitmap
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.brushes.BrushParams
import gartevo.sketchar.brush.helper.BrushContour
import gartevo.sketchar.brush.helper.MagicWandCallback
import org.opencv.core.Mat

class EmptyBrushCallbacks: MagicWandCallback {
    override fun onProgress(current: Int, processed: Int, found: Int) {
    }

    override fun onDone() {
    }

    override fun onContours(newlist: ArrayList<BrushContour>) {
    }

    override fun onBrushResult(
        layers: ArrayList<LayerState>,
        maskMat: Mat?,
        resultMat: Mat?,
        scaleX: Float,
        scaleY: Float,
        thumb: Bitmap?
    ) {
    }

    /**
     * The onDone callback is not called here, so no Result, success or failure, reaches the
     * requester.
     */
    override fun onNamedRequest(
        filename: String,
        onDone: (kotlin.Result<Pair<BrushParams, Bitmap>>) -> Unit
    ) {
    }
}
