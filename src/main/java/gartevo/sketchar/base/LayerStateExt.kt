package gartevo.sketchar.base

import android.graphics.Bitmap

/**
 * Java callers may omit defaulted arguments. layerThumbBitmap has no default and must always be
 * passed. Equality includes the bitmap reference.
 */
data class LayerStateExt @JvmOverloads constructor(
    val id: Int,
    var position: Int,
    val selected: Boolean = false,
    val visible: Boolean = false,
    val alpha: Float = 1f,
    var layerThumbBitmap: Bitmap?,
    var bitmapId: String? = null,
    val locked: Boolean = false,
    val blend: BlendMode = BlendMode.NORMAL,
    val clipped: Boolean = false, // If Clipping Groups active
    val alphaLock: Boolean = false, // If Alpha preservation active
    val editLocked: Boolean = false, // If Edit preservation active
    val name: String? = null
)
