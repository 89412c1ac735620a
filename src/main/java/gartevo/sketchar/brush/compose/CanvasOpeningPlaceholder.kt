/*
 * Shows a light gray full-screen placeholder while the canvas opens, and it absorbs taps so they
 * do nothing. When first composed, it reads the thumbnail file on the IO dispatcher. It takes the
 * sheet size from the file's bounds and decodes a downsampled bitmap. If there is no thumbnail
 * file, it uses the saved canvas dimensions instead. Both results go into two state holders that
 * CanvasThumbnailBoxContent reads, so the frame appears once sheet is set and the image once thumb
 * is set.
 */
package gartevo.sketchar.brush.compose

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.brush.BrushViewModel

private val CANVAS_SCREEN_BACKGROUND = Color(0xFFF2F2F2)
private const val zeroValue = 0

/**
 * Placeholder shown while the canvas opens. Reads the sheet size and a downsampled
 * thumbnail from the saved thumbnail file; falls back to the saved canvas dimensions
 * when there is no thumbnail file.
 */
@Composable
fun CanvasOpeningPlaceholder(
    viewModel: BrushViewModel,
) {
    val sheet = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    val thumb = remember { mutableStateOf<ImageBitmap?>(null) }

    // Keyed on Unit, so the load runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            val helper = viewModel.getSaveLoadProjectHelper()
            val file = helper.getThumbFile()
            if (file != null) {
                // The first decode only reads the image's width and height and allocates no
                // pixels; it tells the code the sheet size and how much to downsample.
                val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.path, o)
                // If the bounds are not positive, sheet and thumb both stay null, so the content
                // draws nothing.
                if (o.outWidth > zeroValue && o.outHeight > zeroValue) {
                    sheet.value = o.outWidth to o.outHeight
                    val decode = BitmapFactory.Options().apply {
                        // Sample size is the largest power of two not above width/1024. For
                        // example, width 3000 gives 2 and decodes at 1500, width 5000 gives 4, and
                        // widths under 2048 (quotient 0 or 1, coerced to at least 1) give 1, which
                        // means full size.
                        inSampleSize = Integer.highestOneBit((o.outWidth / 1024).coerceAtLeast(1))
                    }
                    val bmp = BitmapFactory.decodeFile(file.path, decode)
                    thumb.value = bmp?.asImageBitmap()
                }
            } else {
                // No thumbnail here, so thumb stays null and the content falls back to a plain
                // white frame.
                sheet.value = helper.getCanvasDimensions()
            }
        }
    }

    val interaction = remember { MutableInteractionSource() }
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(CANVAS_SCREEN_BACKGROUND, RectangleShape)
            .clickable(
                interactionSource = interaction,
                indication = null,
                onClick = { /* swallow touches */ },
            ),
    ) {
        with(CanvasThumbnailBoxContent(viewModel, sheet, thumb)) { Content() }
    }
}
