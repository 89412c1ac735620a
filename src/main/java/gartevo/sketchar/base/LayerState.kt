package gartevo.sketchar.base

import android.graphics.Bitmap

/**
 * One layer of a drawing: its place in the stack, what the layer panel shows and how the
 * compositor blends it. bitmap is the layer's picture when it is held in memory; bitmapId names
 * its texture. Java callers may omit the defaulted arguments.
 */
data class LayerState @JvmOverloads constructor(
    val id: Int,
    var position: Int,
    val isSelected: Boolean = false,
    val isVisible: Boolean = true,
    val alpha: Float = 1f,
    var bitmap: Bitmap? = null,
    var bitmapId: String? = null,
    val name: String? = null,
    val isLocked: Boolean = false,
    val isClipped: Boolean = false,
    val isAlphaLocked: Boolean = false,
    val isEditLocked: Boolean = false,
    val isReference: Boolean = false,
    val blend: BlendMode = BlendMode.NORMAL,
)
