/*
 * Provides a brush-params callback that does nothing when invoked.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.brushes.BrushParams

object EmptyBrushCallback : Function1<BrushParams, Unit> {
    override fun invoke(params: BrushParams) {
    }
}
