/*
 * Implements the BrushCallbacks members below with empty bodies, so results, progress, completion
 * and contours are all dropped.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import java.util.ArrayList
import gartevo.sketchar.brush.helper.BrushCallbacks
import org.opencv.core.Mat
import org.opencv.core.Point

class NoOpBrushCallbacks : BrushCallbacks {
    override fun onBrushResult(
        layers: ArrayList<*>,
        sketch: Mat?,
        mask: Mat?,
        width: Float,
        height: Float,
        preview: Bitmap?
    ) = Unit

    override fun onProgress(current: Int, max: Int, lineCount: Int) = Unit

    override fun onDone() = Unit

    override fun onContours(newlist: ArrayList<List<Point?>?>) = Unit

    /**
     * The onDone callback is never invoked, so a caller waiting on it gets no answer.
     */
    override fun onNamedRequest(filename: String, onDone: (Boolean) -> Unit) = Unit
}
