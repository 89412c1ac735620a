/*
 * Turns each collected ARGB color into a 0 to 1 brush alpha in the transparency state, keeping its
 * square visibility.
 */
package gartevo.sketchar.brush

import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.state.BrushTransparencyState

class AlphaCollector(private val viewModel: BrushViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel._brushTransparencyState.update {
            // For example, an alpha byte of 0x80 gives 128/255, about 0.502.
            BrushTransparencyState(
                brushAlpha = Color.alpha(value) / 0xFF.toFloat(),
                squareVisibility = it.squareVisibility,
            )
        }
    }

}
