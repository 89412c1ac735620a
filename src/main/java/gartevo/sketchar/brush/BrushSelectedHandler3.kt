package gartevo.sketchar.brush

import gartevo.sketchar.brush.brushes.BrushParams

/**
 * Колбэк выбора кисти для [ResetAndHideAction]; с выбранной кистью ничего не делает.
 */
internal class BrushSelectedHandler3(
    private val viewModel: BrushViewModel
) : (BrushParams) -> Unit {
    /**
     * The chosen brush is ignored. Resetting is the only effect.
     */
    override fun invoke(brush: BrushParams) {
    }
}
