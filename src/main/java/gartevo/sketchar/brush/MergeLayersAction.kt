package gartevo.sketchar.brush

/**
 * Adapts an eight-argument callback to surfaceViewHelper.setStrokeMerge, passing every argument through
 * in the same order.
 */
internal class MergeLayersAction(
    private val brushViewModel: BrushViewModel
) : Function8<String, String, String, String, Int, Boolean, Float, Float, Unit> {
    override fun invoke(
        bottomId: String,
        topId: String,
        mergedId: String,
        selectedSlotId: String,
        index: Int,
        visible: Boolean,
        opacity: Float,
        scale: Float
    ) {
        brushViewModel.surfaceViewHelper.setStrokeMerge(bottomId, topId, mergedId, selectedSlotId, index, visible, opacity, scale)
    }
}
