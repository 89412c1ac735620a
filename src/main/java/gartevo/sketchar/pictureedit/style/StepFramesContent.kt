/*
 * Composable that hands frames, modifier, content scale and FrameTiming straight to StepFrames
 * without changing or remembering anything.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

@Composable
private fun StepFramesContent(
    frames : List<Bitmap>,
    modifier: Modifier,
    contentScale: ContentScale,
    timing: FrameTiming
) {
    StepFrames(
        frames = frames,
        modifier = modifier,
        contentScale = contentScale,
        timing = timing
    )
}
