package gartevo.sketchar.brush

// Same as DisableDrawModeAction: closes the brushes panel.
internal class DisableDrawModeAltAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        // Same false flag as DisableDrawModeAction, so both close the panel.
        viewModel.openBrushesPanel(false)
    }
}
