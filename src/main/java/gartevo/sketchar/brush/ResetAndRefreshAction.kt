package gartevo.sketchar.brush

// Closes the panels, then begins a selection.
internal class ResetAndRefreshAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        // Panels are dismissed first, so the selection starts with none open.
        viewModel.dismissPanels(false)
        viewModel.beginSelection()
    }
}
