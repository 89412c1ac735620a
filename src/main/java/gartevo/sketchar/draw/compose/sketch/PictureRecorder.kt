/*
 * Content draw step that records the composable's content into an Android Picture and then draws
 * that picture onto the real canvas. It temporarily swaps the draw context so that drawContent
 * writes into the recording canvas, and restores the context in a finally block. It then ends the
 * recording, reports the picture and replays it.
 */
package gartevo.sketchar.draw.compose.sketch

import android.graphics.Picture
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas

internal class PictureRecorder(
  private val picture: Picture,
  private val width: Int,
  private val height: Int,
  private val onPictureSaved: (picture: Picture) -> Unit
) : (ContentDrawScope) -> Unit {
  override fun invoke(drawScope: ContentDrawScope) {
    val recordingCanvas = picture.beginRecording(width, height)

    val androidCanvas = Canvas(recordingCanvas)

    // Redirects drawing into the picture's canvas, then restores the original draw context
    val previousDrawParams = drawScope.drawContext
    var density = previousDrawParams.density
    var layoutDirection = previousDrawParams.layoutDirection
    var canvas: Canvas = previousDrawParams.canvas
    var size = previousDrawParams.size
    var graphicsLayer = previousDrawParams.graphicsLayer

    previousDrawParams.density = drawScope
    previousDrawParams.layoutDirection = drawScope.layoutDirection
    previousDrawParams.canvas = androidCanvas
    previousDrawParams.size = drawScope.size
    previousDrawParams.graphicsLayer = null
    androidCanvas.save()

    try {
      drawScope.drawRect(color = Color.Transparent)
      drawScope.drawContent()
    } finally {
      // Restoring in finally keeps the real canvas in the draw context even if drawing the content
      // throws.
      androidCanvas.restore()
      previousDrawParams.density = density
      previousDrawParams.layoutDirection = layoutDirection
      previousDrawParams.canvas = canvas
      previousDrawParams.size = size
      previousDrawParams.graphicsLayer = graphicsLayer
    }

    picture.endRecording()

    // The picture is reported only after endRecording, when it holds the finished content.
    onPictureSaved(picture)

    // This replay is needed for the content to appear on screen, because drawContent wrote only
    // into the picture.
    drawScope.drawIntoCanvas { canvas ->
      canvas.nativeCanvas.drawPicture(picture)
    }
  }
}
