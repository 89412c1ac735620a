/*
 * Holds the immutable snapshot that ZoomNavigationWidget draws: whether it shows, the canvas
 * aspect ratio, the viewport's four corners as 0..1 fractions of the canvas, and layer bitmaps
 * each paired with an opacity.
 */
package gartevo.sketchar.brush.compose.zoom

import android.graphics.Bitmap

/**
 * Defaults describe a hidden, square widget whose viewport covers the whole canvas, with corners
 * in TL, TR, BL, BR order.
 */
data class ZoomNavigationState(
    val visible: Boolean = false,
    val canvasAspectRatio: Float = 1f,
    val viewportCornersX: FloatArray = floatArrayOf(0f, 1f, 0f, 1f),
    val viewportCornersY: FloatArray = floatArrayOf(0f, 0f, 1f, 1f),
    val layerThumbs: List<Pair<Bitmap, Float>> = emptyList()
) {
    // Corner arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoomNavigationState) return false
        return visible == other.visible &&
            canvasAspectRatio == other.canvasAspectRatio &&
            viewportCornersX.contentEquals(other.viewportCornersX) &&
            viewportCornersY.contentEquals(other.viewportCornersY) &&
            layerThumbs == other.layerThumbs
    }

    /**
     * Uses contentHashCode on the corner arrays so that any two states equals accepts also produce
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = visible.hashCode()
        result = 31 * result + canvasAspectRatio.hashCode()
        result = 31 * result + viewportCornersX.contentHashCode()
        result = 31 * result + viewportCornersY.contentHashCode()
        result = 31 * result + layerThumbs.hashCode()
        return result
    }
}
