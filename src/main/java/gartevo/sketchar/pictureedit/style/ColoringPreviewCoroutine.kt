package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.util.Log
import java.util.concurrent.CancellationException

// Renders a colouring preview of [source] with the current colour count. While the coloring
// style is still selected, the result becomes the preview and the only preview frame.
// A failed render is logged and otherwise ignored.
@Suppress("TooGenericExceptionCaught", "SwallowedException")
private suspend fun gartevo.sketchar.pictureedit.style.SketchifyViewModel.coloringPreviewCoroutine(
    source: Bitmap,
) {
    val colors = mutableState.value.coloringColors
    val bitmap = try {
        engine.renderColoringBitmap(source, analysis, 1.0f, colors, 1024)
    } catch (c: CancellationException) {
        // Rethrown so coroutine cancellation still propagates; the broad Exception catch below
        // would otherwise swallow it.
        throw c
    } catch (t: Exception) {
        Log.e("SketchifyViewModel", "coloring preview failed", t)
        null
    } ?: return
    // The style may have changed while rendering, so a result for a deselected style is dropped.
    if (mutableState.value.selected == PictureStyle.COLORING) {
        mutableState.update { current ->
            current.copy(preview = bitmap, coloringPreviewFrames = listOf(bitmap))
        }
    }
}
