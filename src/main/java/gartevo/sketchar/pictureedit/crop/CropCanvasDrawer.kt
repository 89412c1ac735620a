/*
 * Paints one crop-editor frame: the transformed image, a dimming mask outside the crop box and,
 * when enabled, a guide grid, the crop frame and the rotation dial. All inputs except the mask
 * alpha are fixed at construction. The alpha is read from its State on each draw. The passed
 * Matrix is fully rebuilt on every call, so whatever it held before does not matter.
 */
package gartevo.sketchar.pictureedit.crop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.TextMeasurer

internal class CropCanvasDrawer(
    private val geometry: CropGeometry,
    private val visual: CropVisual,
    private val matrix: Matrix,
    private val image: Bitmap,
    private val displayImage: Bitmap,
    private val borderVisible: Boolean,
    private val touch: TouchTarget,
    private val touchedHandle: CropHandle?,
    private val dialVisible: Boolean,
    private val dialRect: Rect,
    private val dialAngle: Float,
    private val textMeasurer: TextMeasurer,
    private val paint: Paint,
    private val maskAlpha: State<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // setValues replaces all nine entries, so no scale or offset from an earlier draw carries
        // over.
        matrix.setValues(geometry.getVisualTransform(visual).toArray())
        // Scale display-bitmap pixels up to full-image pixels before the image transform applies.
        matrix.preScale(
            image.width.toFloat() / displayImage.width,
            image.height.toFloat() / displayImage.height,
        )
        // Example: a 4000-px-wide image shown from a 1000-px-wide display bitmap gets an x
        // pre-scale of 4, so display pixel 250 lands where image pixel 1000 would.
        drawScope.drawContext.canvas.nativeCanvas.drawBitmap(displayImage, matrix, paint)

        val maskFrame = visual.box
        val alpha = maskAlpha.value
        // Even-odd fill keeps the crop box clear and dims everything around it.
        val mask = Path()
        mask.fillType = PathFillType.EvenOdd
        mask.addRect(Rect(Offset.Zero, drawScope.size))
        mask.addRect(maskFrame)
        drawScope.drawPath(mask, Color.Black.copy(alpha = alpha))

        if (borderVisible) {
            when (touch) {
                // Panning and resizing draw the grid with 2, and dial rotation with 8 and true.
                // Any other touch state draws no grid but still draws the frame.
                TouchTarget.Image, TouchTarget.Handle -> drawScope.drawGrid(visual.box, 2, false)
                TouchTarget.Dial -> drawScope.drawGrid(visual.box, 8, true)
                else -> Unit
            }
            // A handle is passed only during a handle drag, so a leftover touchedHandle is ignored
            // otherwise.
            drawScope.drawCropFrame(visual.box, if (touch == TouchTarget.Handle) touchedHandle else null)
        }

        if (dialVisible) {
            drawScope.drawRotationDial(dialRect, dialAngle, textMeasurer)
        }
    }
}
