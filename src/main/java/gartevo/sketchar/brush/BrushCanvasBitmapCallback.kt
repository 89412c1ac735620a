package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope

internal class BrushCanvasBitmapCallback(private val viewModel: BrushViewModel) :
    Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        val renderer = viewModel.surfaceViewHelper.renderThread
        if (renderer != null) {
            // The stencil lines from surfaceViewHelper, when present, replace the passed bitmap.
            var activeLayerBitmap = bitmap
            val activeLayerVisibleBitmap = viewModel.surfaceViewHelper.zenLinesBitmap
            if (activeLayerVisibleBitmap != null) {
                activeLayerBitmap = activeLayerVisibleBitmap
            }
            // The bucket fill is skipped without a renderer, but palette setup still runs.
            viewModel.onTouchCanvasHelper.bucketFillHelper?.setStencilFromBitmap(activeLayerBitmap, renderer.textureWidth, renderer.textureHeight, viewModel.viewModelScope)
        }

        // The flag is set first, so color 0 is auto-selected only once.
        if (viewModel.numberedPalette != null && !viewModel.numberedColorPicked) {
            viewModel.numberedColorPicked = true
            viewModel.selectPaletteNumber(0)
        }
    }
}
