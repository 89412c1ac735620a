package gartevo.sketchar.brush

import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.brushes.BrushParams

internal class WeightSelectionLambda(private val viewModel: LessonBrushViewModel) : (BrushParams) -> Unit {
    override fun invoke(brush: BrushParams) {
        // Position of the brush weight within its min..max range, as a 0..1 fraction
        val weight = brush.weight
        val minWeight = brush.minWeight
        // Example: weight 6, min 1, max 11 gives 0.5. Needs maxWeight different from minWeight;
        // equal values divide by zero.
        val percent = (weight - minWeight) / (brush.maxWeight - minWeight)
        viewModel._brushSizeState.update { it.copy(sliderFraction = percent) }
    }
}
