package gartevo.sketchar.brush

import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.brushes.BrushParams

internal class WeightSliderLambda(private val viewModel: LessonBrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        // Position of the brush weight within its min..max range, as a 0..1 fraction
        val weight = brush.weight
        val minWeight = brush.minWeight
        // Example: weight 3, min 2, max 6 gives 0.25. maxWeight equal to minWeight divides by
        // zero.
        val percent = (weight - minWeight) / (brush.maxWeight - minWeight)
        viewModel._brushSizeState.update { it.copy(sliderFraction = percent) }
    }
}
