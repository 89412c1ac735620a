/*
 * Renders a preview of one style at that style's strength with size 1024 and publishes it if the
 * style is still selected.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.flow.update

private class UpdatePreviewCoroutine(
    private val viewModel: SketchifyViewModel,
    private val source: Bitmap,
    private val style: PictureStyle,
) {
    suspend operator fun invoke() {
        val s = viewModel.strengthFor(style)
        val rendered = viewModel.renderPreviewBitmap(source, style, 1024, s)
        val live = rendered ?: run {
            // fall back to the style's thumbnail, then to the scaled source
            viewModel.mutableState.value.thumbnails[style]
                ?: SketchifyEngine.scaleToMax(source, 1024)
        }
        // A result for a style that is no longer selected is dropped rather than replacing the
        // current preview.
        if (viewModel.mutableState.value.selected == style) {
            viewModel.mutableState.update { it.copy(preview = live) }
        }
    }
}
