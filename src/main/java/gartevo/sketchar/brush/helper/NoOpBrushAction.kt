/*
 * Supplies a brush-params action whose invocation has no effect.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.brushes.BrushParams

object NoOpBrushAction : Function1<BrushParams, Unit> {
    override fun invoke(it: BrushParams) {
    }
}
