package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope

internal class BrushCanvasBitmapCallback(private val viewModel: BrushViewModel) :
    Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        val textureView = viewModel.surfaceViewHelper.textureView()
        if (textureView != null) {
            // The visible bitmap from surfaceViewHelper, when present, replaces the passed bitmap.
            var activeLayerBitmap = bitmap
            val activeLayerVisibleBitmap = viewModel.surfaceViewHelper.bitmap
            if (activeLayerVisibleBitmap != null) {
                activeLayerBitmap = activeLayerVisibleBitmap
            }
            // The tool is skipped without a texture view, but palette setup still runs.
            viewModel.onTouchCanvasHelper.activeTool()?.setCanvasBitmap(activeLayerBitmap, textureView.textureWidth, textureView.textureHeight, viewModel.viewModelScope)
        }

        // The flag is set first, so color 0 is auto-selected only once.
        if (viewModel.numberedPalette != null && !viewModel.isNumberedColorPicked) {
            viewModel.setNumberedColorPicked()
            viewModel.selectNumberedColor(0)
        }
    }
}
