/*
 * Draws the opening sheet centered in the enclosing box, showing the thumbnail or a white
 * rectangle if there is none yet. Its size comes from the sheet's pixel dimensions, the helper's
 * screen size and the box constraints.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.helper.SurfaceViewHelper

internal class CanvasThumbnailBoxContent(
    private val viewModel: BrushViewModel,
    private val sheet: State<Pair<Int, Int>?>,
    private val thumb: State<ImageBitmap?>,
) {
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Nothing is drawn until sheet holds a size.
        sheet.value?.let { (px, pyValue) ->
            val (cw, ch) = viewModel.getSurfaceViewHelper().screenSize
            // s is used as the frame height in pixels: the helper's factor with a 0.9 margin times
            // the larger box constraint.
            val s = SurfaceViewHelper.calculateScaleFactor(
                px.toFloat(), pyValue.toFloat(),
                cw.toFloat(), ch.toFloat(), 0.9f,
            ) * kotlin.math.max(constraints.maxWidth, constraints.maxHeight)
            // Width keeps the sheet's aspect ratio; for example, a 2000x1000 sheet with s = 800
            // gives w = 1600.
            val w = px.toFloat() * s / pyValue.toFloat()
            val density = LocalDensity.current
            // Pixel values are converted to dp with the current density, so the frame matches
            // those pixel sizes on screen.
            val wd = with(density) { w.toDp() }
            val hd = with(density) { s.toDp() }
            val frameMod = Modifier
                .align(Alignment.Center)
                .size(width = wd, height = hd)
            // FillBounds stretches the bitmap to exactly the frame's size, whatever the bitmap's
            // own dimensions.
            thumb.value?.let { bmp ->
                Image(
                    bitmap = bmp,
                    contentDescription = null,
                    modifier = frameMod,
                    contentScale = ContentScale.FillBounds,
                )
            } ?: Spacer(
                frameMod.background(Color.White, RectangleShape),
            )
        }
    }
}
