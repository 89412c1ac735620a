package gartevo.sketchar.brush

// Closes the panels and makes the brushes panel visible.
internal class DisableAndShowAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPanels(false)
        // Visibility is set after the dismissal, so the dismissal cannot hide it again.
        viewModel.setBrushesPanelVisible(true)
    }
}
