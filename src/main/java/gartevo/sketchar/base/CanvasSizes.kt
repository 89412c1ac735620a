/*
 * Holds canvas size limits and a shared Mutex, and computes the factor that fits a template into
 * the allowed canvas range. Images with a side over the maximum shrink so that side meets it, and
 * images with a side under 300 grow so that side reaches 300.
 */
package gartevo.sketchar.base

import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.sync.Mutex

val mutex = Mutex()

internal const val MINIMIM_CANVAS_SIZE = 300f
internal const val MAXIMUM_CANVAS_SIZE = 1500f

//for Zen
internal const val MAXIMUM_ZEN_CANVAS_SIZE = 3000f

// We computed the scale so that we can scale the template to the canvas.
fun computeScale(max: Float, imageWidth: Int, imageHeight: Int): Float {
    // With max 1500, a 3000x1000 image gives 1500/3000 = 0.5, and a 100x200 image gives 300/100 =
    // 3.
    return if (imageWidth > max) {
        return if (imageHeight > max) {
            val maxOne = max(imageHeight, imageWidth)
            max / maxOne.toFloat()
        } else {
            max / imageWidth.toFloat()
        }
    } else if (imageHeight > max) {
        max / imageHeight.toFloat()
    } else {
        if (imageWidth < MINIMIM_CANVAS_SIZE) {
            if (imageHeight < MINIMIM_CANVAS_SIZE) {
                val min = min(imageHeight, imageWidth)
                MINIMIM_CANVAS_SIZE / min.toFloat()
            } else {
                MINIMIM_CANVAS_SIZE / imageWidth
            }
        } else if (imageHeight < MINIMIM_CANVAS_SIZE) {
            MINIMIM_CANVAS_SIZE / imageHeight
        } else {
            1f
        }
    }
}
