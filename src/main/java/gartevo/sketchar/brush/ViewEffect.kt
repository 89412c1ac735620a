/*
 * Lists the closed set of view effects. Some carry a layer image, bitmap, alert type, file or room
 * id, and the rest are singletons with no payload, so a when expression over ViewEffect must cover
 * every case.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import java.io.File
import gartevo.sketchar.brush.state.BrushAlertType
import org.opencv.core.Mat

sealed interface ViewEffect {

    /**
     * The texture width and height may be null.
     */
    class LayerTexture(val layerMat: Mat, val texW: Int?, val texH: Int?) : ViewEffect

    class SaveBitmap(val bitmap: Bitmap) : ViewEffect
    class ShowBitmap(val bitmap: Bitmap) : ViewEffect

    class SetType(val type: BrushAlertType) : ViewEffect

    object Exit : ViewEffect
    object Retry : ViewEffect

    class ShareFile(val file: File) : ViewEffect
    class RoomEffect(val roomId: String) : ViewEffect

    object Close : ViewEffect
    object Dismiss : ViewEffect
    object Reset : ViewEffect
    object Undo : ViewEffect
    object Redo : ViewEffect
    object Clear : ViewEffect
    object Cancel : ViewEffect
    object Share : ViewEffect
}
