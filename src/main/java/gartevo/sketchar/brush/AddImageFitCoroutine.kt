/*
 * Draws an image file into a new bitmap the size of the render texture, flipped vertically and
 * fitted with its aspect ratio kept, then adds it as an image layer. It then polls every 50 ms
 * until pending strokes drain and switches to the layer tool. Next it polls until the renderer
 * enters lasso mode or is gone, and finishes on the main thread. Nothing is added when there is no
 * render thread.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.SelectionKind

internal suspend fun addImageFit(viewModel: BrushViewModel, path: String) {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    val renderer = viewModel.surfaceViewHelper.renderThread ?: return
    val texW = renderer.textureWidth.toFloat()
    val texH = renderer.textureHeight.toFloat()
    val imgW = options.outWidth.toFloat()
    val imgH = options.outHeight.toFloat()
    // Fit scale example: a 2048x1024 texture and a 1000x1000 image give min(2.048, 1.024) = 1.024.
    // The image becomes 1024 px square, centered with 512 px margins left and right.
    val scale = min(texW / imgW, texH / imgH)

    val out = Bitmap.createBitmap(texW.toInt(), texH.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    var bmp = BitmapFactory.decodeFile(path)
    // Flip vertically, then scale and center the image inside the texture
    val matrix = Matrix()
    matrix.setScale(1f, -1f)
    // Flipping about y=0 moves the image into negative y, and translating by its height brings it
    // back to 0..imgH before scaling.
    matrix.postTranslate(0f, imgH)
    matrix.postScale(scale, scale)
    matrix.postTranslate((texW - imgW * scale) / 2, (texH - imgH * scale) / 2)
    val paint = Paint()
    paint.isFilterBitmap = true
    paint.isAntiAlias = true
    canvas.drawBitmap(bmp, matrix, paint)
    bmp.recycle()
    TimberLogger.logDebug("adddimm", "1")
    viewModel.layersHelper.addImageLayer(out)
    TimberLogger.logDebug("adddimm", "2")
    while (viewModel.surfaceViewHelper.hasPendingStrokes()) {
        delay(50)
        TimberLogger.logDebug("adddimm", "3")
    }
    TimberLogger.logDebug("adddimm", "3.5")
    viewModel.selectTool(SelectionKind.LAYER)
    TimberLogger.logDebug("adddimm", "4")
    // Wait until the renderer is gone or has entered lasso mode
    while (viewModel.surfaceViewHelper.renderThread?.lassoMode == false) {
        delay(50)
    }
    TimberLogger.logDebug("adddimm", "6")
    // The caller runs this on IO, so finishing (releasing the add-image loading id) is moved to
    // Main.
    withContext(Dispatchers.Main) {
        viewModel.addImageFinishCoroutine()
    }
    TimberLogger.logDebug("adddimm", "7")
}
