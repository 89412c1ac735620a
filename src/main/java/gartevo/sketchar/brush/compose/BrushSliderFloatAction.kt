/*
 * Float callback that sends each slider value to the view model as the smudge strength.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushSliderFloatAction(private val viewModel: BrushViewModel) : ((Float) -> Unit) {
    override fun invoke(value: Float) {
        viewModel.setSmudgeStrength(value)
    }
}
