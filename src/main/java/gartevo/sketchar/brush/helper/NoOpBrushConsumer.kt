/*
 * A brush callback that ignores every BrushParams it receives.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.brushes.BrushParams

object NoOpBrushConsumer : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {}
}
