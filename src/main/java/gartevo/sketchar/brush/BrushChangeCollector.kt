/*
 * Applies a newly chosen brush to the view model; a null brush changes nothing. Otherwise it
 * updates four things in order: the render thread's stamp texture, the size state, the panel's
 * bitmap-brush index and the brush color. emit only forwards each collected value to
 * onBrushChanged, so that method can also be called directly.
 */
package gartevo.sketchar.brush

import android.graphics.Color

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import gartevo.sketchar.brush.brushes.Brush
import gartevo.sketchar.brush.generators.BitmapGenerator
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushesPanelState

class BrushChangeCollector(private val model: BrushViewModel) : FlowCollector<Brush?> {
    override suspend fun emit(value: Brush?) {
        onBrushChanged(value)
    }

    fun onBrushChanged(brush: Brush?) {
        brush?.let {
            (it.generator as? BitmapGenerator)?.let {
                // Only bitmap-based generators have a stamp to upload. If mRenderThread is null,
                // the upload is skipped.
                model.surfaceViewHelper.mRenderThread?.updateStampTexture(it.stamp)
            }

            // Slider fraction and square visibility are carried over, and the brush weight fills
            // both size fields.
            model._brushSizeState.update { currentState ->
                BrushSizeState(
                    currentState.sliderFraction,
                    it.weight,
                    it.weight,
                    currentState.squareVisibility
                )
            }
            // When the helper has no current bitmap brush, -1 is stored in its place.
            model._brushesPanelState.update { currentState ->
                currentState.copy(
                    currentBitmapBrush = model.brushesHelper.currentBitmapBrush ?: -1
                )
            }
            // The eraser keeps the current color; other brushes take their paint color and intensity
            model._brushColor.update { currentColor ->
                if (it.name != "eraser") {
                    // Intensity is scaled to the alpha byte and toInt truncates it, so an
                    // intensity of 0.5 gives 127.5, which becomes alpha 127.
                    val newColor: Int = Color.argb(
                        (it.intensity * 255f).toInt(), it.paintColor.red.toInt(), it.paintColor.green.toInt(), it.paintColor.blue.toInt()
                    )
                    newColor
                } else {
                    currentColor
                }
            }
        }
    }
}
