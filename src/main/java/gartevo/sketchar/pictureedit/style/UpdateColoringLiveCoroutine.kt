/*
 * Renders a coloring preview from the current colors and publishes it while COLORING stays
 * selected, repeating until the colors stop changing.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import java.util.concurrent.CancellationException

private class UpdateColoringLiveCoroutine(private val viewModel: SketchifyViewModel, private val source: Bitmap) {
    suspend operator fun invoke() {
        while (true) {
            val c = viewModel.mutableState.value.coloringColors
            val live = try {
                viewModel.engine.renderColoringBitmap(source, viewModel.analysis, 1f, c, 600)
            } catch (ce: CancellationException) {
                // Rethrown so coroutine cancellation still propagates; any other exception is
                // logged and treated as a failed render.
                throw ce
            } catch (e: Exception) {
                ComposeHelpers.log("live coloring failed: ", e.message, "SketchifyViewModel")
                null
            }
            // A failed render or a switch away from COLORING ends the loop without touching state.
            if (live != null && viewModel.mutableState.value.selected == PictureStyle.COLORING) {
                viewModel.previewJob?.cancel()
                // After publishing, the colors are compared by equality with c, and a change made
                // during rendering starts another pass.
                viewModel.mutableState.update {
                    it.copy(preview = live, coloringPreviewFrames = listOf(live))
                }
                // the colors changed while rendering: render again
                if (viewModel.mutableState.value.coloringColors != c) continue
            }
            return
        }
    }
}
