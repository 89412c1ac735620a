/*
 * Packs a preview source of any type, or null, with layout and timing settings into a composable
 * function that renders it through StylePreview.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/** Recomposes [StylePreview] with the captured arguments. */
private class ImageContent(
    private val source: Any?,
    private val modifier: Modifier,
    private val contentScale: ContentScale,
    private val timing: FrameTiming,
) : @Composable () -> Unit {
    /**
     * Each recomposition calls StylePreview again with the same stored arguments.
     */
    @Composable
    override fun invoke() =
        StylePreview(source, modifier, contentScale, timing)
}
