/*
 * Packs a list of bitmaps with layout and timing settings into a composable function that shows
 * them through BitmapCrossfade.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/** Recomposes [BitmapCrossfade] with the captured arguments. */
private class FrameListContent(
    private val frames: List<Bitmap>,
    private val modifier: Modifier,
    private val contentScale: ContentScale,
    private val timing: FrameTiming,
) : @Composable () -> Unit {
    /**
     * The override must be composable so it can call BitmapCrossfade.
     */
    @Composable
    override fun invoke() = BitmapCrossfade(frames, modifier, contentScale, timing)
}
