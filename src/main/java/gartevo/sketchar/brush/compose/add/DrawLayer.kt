/*
 * Draws one image layer onto a full-size Compose canvas, warped so the image's width-by-height
 * rectangle lands on the four corner points in canvasRect. A perspective matrix is rebuilt only
 * when the corner values or the size change. The bitmap is decoded once per layerUrl, from a file
 * path or else a content URI. Drawing applies the matrix, then draws the whole bitmap scaled into
 * the width-by-height rectangle.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import java.io.File
import gartevo.sketchar.base.L

/**
 * Рисует один слой — Bitmap → Canvas с трансформацией по углам canvasRect.
 */
@Composable
fun DrawLayer(
    layerUrl: String,
    canvasRect: State<FloatArray>,
    width: Float,
    height: Float,
) {
    L.d("canvasRect", "DrawLayer:${canvasRect.value[0]} $width $height")

    // Fewer than eight floats cannot hold four x,y corners, so nothing is drawn.
    if (canvasRect.value.size < 8) return

    // remember якорится к canvasRect — ключ стабилен пока корнеры не нужно пересчитать
    val matrix = remember(canvasRect.value.toList(), width, height) {
        // Source corners run top-left, top-right, bottom-right, bottom-left, and canvasRect must
        // list its points in the same order; with width 100 and height 50, (100,50) maps to its
        // fifth and sixth values.
        val aMatrix = FloatArray(8)
        aMatrix[0] = 0f; aMatrix[1] = 0f
        aMatrix[2] = width; aMatrix[3] = 0f
        aMatrix[4] = width; aMatrix[5] = height
        aMatrix[6] = 0f; aMatrix[7] = height

        Matrix().apply {
            setPolyToPoly(aMatrix, 0, canvasRect.value, 0, 4)
            L.d("canvasRect", "matrix:${canvasRect.value[0]}")
        }.let { mutableStateOf(it) }
    }

    val context = LocalContext.current
    val bitmap = remember(layerUrl) {
        try {
            val file = File(layerUrl)
            // A path that doesn't exist as a file is tried as a URI string.
            if (file.exists()) {
                // Файл локальный или внутренний
                BitmapFactory.decodeFile(file.absolutePath)
            } else {
                // Внешний файл через Content URI
                val uri = Uri.parse(layerUrl)
                val stream = context.contentResolver.openInputStream(uri)
                stream?.use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: Exception) {
            L.e("DrawLayer", "Ошибка загрузки изображения: ${e.message}")
            // A failed load leaves the bitmap null, so the canvas draws nothing.
            null
        }
    }

    val imageSourceRect = remember(bitmap) {
        // The source is the full bitmap bounds, or an empty rect when there is no bitmap.
        if (bitmap != null) android.graphics.Rect(0, 0, bitmap.width, bitmap.height)
        else android.graphics.Rect()
    }
    val paint = Paint().apply {
        isFilterBitmap = true   // фильтрация при масштабировании
        isAntiAlias = true
    }

    Canvas(modifier = Modifier.fillMaxSize()) {
        val nc = drawContext.canvas.nativeCanvas
        // Restoring in finally keeps the matrix from affecting later drawing even if drawBitmap
        // throws.
        val save = nc.save()
        try {
            nc.concat(matrix.value)
            bitmap?.let { bmp ->
                nc.drawBitmap(bmp, imageSourceRect , RectF(0f, 0f, width, height),paint)
            }
        } finally {
            nc.restoreToCount(save)
        }
    }

}
