/*
 * Applies each emitted brush preset to the renderer and to the view model's UI state: textures
 * first, then the size slider, transparency, custom-brush access and paint color. A null emission
 * is ignored, and the texture call is skipped when no renderer is returned. Every state update
 * keeps the existing square visibility. The brush color is rewritten only for brushes not named
 * eraser.
 */
package gartevo.sketchar.brush

import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.brushes.BrushParams
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushTransparencyState

class BrushStateCollector2(private val viewModel: BrushViewModel) : FlowCollector<BrushParams?> {

    override suspend fun emit(value: BrushParams?) {
        value?.let { params ->

            viewModel.surfaceViewHelper.getRenderer()?.setBrushTextures(
                params.stamp,
                params.grain,
                params.antialiasing,
            )

            viewModel._brushSizeState.update {
                val range = params.maxWeight - params.minWeight
                // Maps the weight into a 0 to 1 slider fraction: with min 2, max 10 and weight 6
                // this gives 4/8 = 0.5, and weights outside the range are clamped.
                val sliderPosition = if (range > 0) {
                    val weightRange = params.weight - params.minWeight
                    (weightRange / range).coerceIn(0f, 1f)
                } else {
                    // Equal min and max leave no range to divide by, so the slider is centred.
                    0.5f
                }
                BrushSizeState(
                    sliderFraction = sliderPosition,
                    brushSizePx = params.weight,
                    brushSizeReal = params.weight,
                    squareVisibility = it.squareVisibility,
                )
            }

            viewModel._brushTransparencyState.update {
                BrushTransparencyState(
                    brushAlpha = params.intensity,
                    squareVisibility = it.squareVisibility,
                )
            }

            viewModel.mBrushesPanelState.update {
                it.copy(
                    isCustomBrushAccessible = viewModel.mBrushesHelper.isCustomBrushAccessible(),
                )
            }

            viewModel._brushColor.update { oldColor ->
                when (params.name) {
                    "eraser" -> oldColor
                    else -> {
                        // Intensity from 0 to 1 scales to an alpha byte; for example, 0.5 gives
                        // 127 because toInt truncates 127.5.
                        val alpha = (params.intensity * 0xFF).toInt()
                        Color.argb(
                            alpha,
                            params.paintColor.red.toInt(),
                            params.paintColor.green.toInt(),
                            params.paintColor.blue.toInt(),
                        )
                    }
                }
            }

        }
    }

}
