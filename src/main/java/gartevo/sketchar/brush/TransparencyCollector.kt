/*
 * Turns each collected color int into the brush transparency state, keeping the current square
 * visibility.
 */
package gartevo.sketchar.brush

import android.graphics.Color

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import gartevo.sketchar.brush.state.BrushTransparencyState

class TransparencyCollector(private val model: BrushViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onTransparencyChanged(value)
    }

    fun onTransparencyChanged(value: Int) {
        // Only the alpha byte is used, so an alpha of 128 gives a fraction of about 0.502.
        model._brushTransparencyState.update { currentState ->
            BrushTransparencyState(Color.alpha(value).toFloat() / 255f, currentState.squareVisibility)
        }
    }
}
