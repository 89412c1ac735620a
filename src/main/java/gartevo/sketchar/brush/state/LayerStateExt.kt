/*
 * Holds one layer's id, mutable position, selection and visibility flags, alpha, and an optional
 * thumbnail bitmap with its id.
 */
package gartevo.sketchar.brush.state

import android.graphics.Bitmap

data class LayerStateExt(val id:Int,
                         var position: Int,  //переменная
                         val selected:Boolean = false,
                         val visible:Boolean = false,
                         val alpha:Float = 1f,
                         var layerThumbBitmap: Bitmap?,
                         var bitmapId: String? = null
)
