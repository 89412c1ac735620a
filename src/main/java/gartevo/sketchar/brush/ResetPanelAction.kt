package gartevo.sketchar.brush

/**
 * Закрывает панели и показывает панель кистей.
 */
internal class ResetPanelAction(
    private val viewModel: BrushViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPanels(false)
        // The brushes panel is shown last, after all panels are dismissed.
        viewModel.setBrushesPanelVisible(true)
    }
}
