/*
 * Wraps setSliderFractionExternally as a (Brush) -> Unit, matching the lambdas passed to
 * clickOnBrush in the brush collectors.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.Brush

class ExternalFractionSetter(private val model: BrushViewModel) : (Brush) -> Unit {
    override fun invoke(brush: Brush) {
        model.setSliderFractionExternally(brush)
    }
}
