package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Supplied as onSelected by SelectBrushCoroutine when selecting a brush by server id.
 */
internal class BrushSelectedCallback2(private val brushViewModel: BrushViewModel) : Function1<BrushParams, Unit> {
    // nothing to do once the brush is selected
    override fun invoke(it: BrushParams) {
    }
}
